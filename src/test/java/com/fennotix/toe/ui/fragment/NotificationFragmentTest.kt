/*
 * Tests MainActivity's notifications tab. One test checks that the shimmer shows while the request
 * is pending, then the list appears with each row's title, body and date, and a long body expands
 * when tapped. The other test checks that a failed request hides the shimmer and keeps the list
 * gone. Both switch tabs through the bottom navigation and commit the transaction at once, so the
 * fragment's views can be found on the activity.
 */
package com.fennotix.toe.ui.fragment

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.R
import com.fennotix.toe.UserSupport.texts
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun notificationsTabShimmersThenListsTitleBodyAndDate() {
        BackendSupport.signIn(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_notification
        main.supportFragmentManager.executePendingTransactions()
        val shimmer = main.findViewById<View>(R.id.shimmerLayout)
        val list = main.findViewById<RecyclerView>(R.id.rv_notification_list)
        // Checked before any idling, so the response has not been handled yet. The pair compares
        // both visibilities in one assertion.
        assertEquals(View.VISIBLE to View.GONE, shimmer.visibility to list.visibility)

        // Waits for the list to be visible and to have laid out both seeded notifications.
        BackendSupport.idleUntil { list.visibility == View.VISIBLE && list.childCount == 2 }
        assertEquals(View.GONE, shimmer.visibility)
        val first = list.getChildAt(0)
        // texts() gives the row's texts in view order: title, body, then the formatted date.
        assertEquals(listOf("Appointment reminder", "Your appointment with Dr. Meera Nair is tomorrow at 09:30 AM.",
            "Jun 02, 2025 18:30"), texts(first))
        // A body over 100 characters is cut with "Read more" until it is tapped.
        val body = list.getChildAt(1).findViewById<TextView>(R.id.tv_message)
        // 114 is the kept 100 characters plus " ... Read more", which is 14 characters.
        assertEquals(114, body.text.length)
        body.performClick()
        assertEquals("Free child health check-up camp this Sunday from 10 AM to 2 PM at the hospital's OPD block. " +
            "Bring your child's vaccination card.", body.text.toString())
    }

    @Test
    fun failedRequestStopsTheShimmer() {
        // A token the stand-in never gave: the request fails with 419.
        SessionManager(app).setSessionDetails("unknown", "1")
        // No signIn is made here, so the only session is the unknown token set above.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_notification
        main.supportFragmentManager.executePendingTransactions()
        BackendSupport.idleUntil { main.findViewById<View>(R.id.shimmerLayout).visibility == View.GONE }
        // On failure the list stays GONE; only the shimmer is turned off.
        assertEquals(View.GONE, main.findViewById<View>(R.id.rv_notification_list).visibility)
    }
}
