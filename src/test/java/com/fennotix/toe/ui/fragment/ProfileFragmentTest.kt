/*
 * Tests MainActivity's profile tab for a freshly signed-up user. profileTab waits until the home
 * tab has stored the user's profile in AppConstants.userDetails, then switches tabs, so the
 * profile views have data to show. The click helper performs the click, drains the main looper and
 * returns the next started activity's intent, which lets each row be checked by where it leads.
 * The tests cover the displayed name, number and version, the member, share, rate and appointment
 * rows, feedback validation and sending, and logout.
 */
package com.fennotix.toe.ui.fragment

import android.app.Application
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.UserSupport
import com.fennotix.toe.R
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.LoginActivity
import com.fennotix.toe.ui.activity.MainActivity
import com.fennotix.toe.ui.activity.MemberListActivity
import com.fennotix.toe.utils.AppConstants
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** MainActivity once HomeFragment has the user's profile, on the profile tab. */
    private fun profileTab(number: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Any exception thrown while reading userDetails counts as not yet loaded, so the wait
        // keeps going instead of failing.
        BackendSupport.idleUntil { runCatching { AppConstants.userDetails.userMobileno == number }.getOrDefault(false) }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_profile
        // Drains the main looper so the tab's fragment transaction and its views are done before
        // the caller looks them up.
        shadowOf(getMainLooper()).idle()
        return main
    }

    /**
     * nextStartedActivity removes the intent it returns from Robolectric's queue. It gives null
     * when the click started nothing.
     */
    private fun MainActivity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        shadowOf(getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun profileTabShowsTheUserAndLeadsOn() {
        val (_, number) = UserSupport.signUp(app, "Meena Iyer")
        val main = profileTab(number)
        assertEquals(listOf("Meena Iyer", number, "Version 1.0"),
            listOf(R.id.tv_name, R.id.tv_number, R.id.tv_app_version).map { main.findViewById<TextView>(it).text.toString() })

        assertEquals(MemberListActivity::class.java.name, main.click(R.id.ll_member)!!.component!!.className)
        // Sharing goes through a chooser; the ACTION_SEND intent itself is carried in
        // EXTRA_INTENT.
        val chooser = main.click(R.id.ll_share)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("store/apps/details?id=com.fennotix.toe"))
        assertEquals("market://details?id=com.fennotix.toe", main.click(R.id.ll_rate_us)!!.dataString)

        // This row starts no activity. It switches to the appointment tab and checks its
        // bottom-navigation item.
        main.click(R.id.ll_appointment)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.flFragment) is AppointmentFragment)
        assertTrue(main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(R.id.item_schedule).isChecked)
    }

    @Test
    fun feedbackIsSentUnlessBlankAndLogoutClearsTheSession() {
        val (_, number) = UserSupport.signUp(app)
        val main = profileTab(number)

        main.click(R.id.ll_feedback)
        val feedback = ShadowDialog.getLatestDialog()
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        // Submitting with the field still empty keeps the dialog open, and no feedback request is
        // made.
        assertTrue(feedback.isShowing)
        feedback.findViewById<EditText>(R.id.et_feeback).setText("Quick booking, thanks")
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        assertFalse(feedback.isShowing)
        // The toast only appears once the feedback request has been answered, hence the wait.
        BackendSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "Submit Successfully" }

        main.click(R.id.ll_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_logout).performClick()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Unlike the 419 case in HomeFragmentTest, the flags must be exactly NEW_TASK and
        // CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertFalse(SessionManager(app).checkSession())
    }
}
