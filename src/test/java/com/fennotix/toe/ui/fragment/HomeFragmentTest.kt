/*
 * Robolectric tests of MainActivity's home tab against the backend that BackendSupport serves.
 * Each test either signs in through BackendSupport and then builds MainActivity, or stores a
 * session by hand. Each then waits with idleUntil for the fragment's asynchronous results and
 * asserts on views, dialogs, toasts and started intents. The tests cover the lists and banner, the
 * one-time welcome dialog, back navigation to the exit dialog, the blocked-account alert and the
 * 419 profile answer. The last test feeds onSuccessSettings directly to pin the banner's trimming
 * rule.
 */
package com.fennotix.toe.ui.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.BackendSupport.idleUntil
import com.fennotix.toe.R
import com.fennotix.toe.UserSupport.clickRow
import com.fennotix.toe.data.network.model.responce.MainResponce
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.LoginActivity
import com.fennotix.toe.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Takes the fragment shown in flFragment. The `as` cast throws ClassCastException if another
     * tab is showing, so call this only while home is the current tab.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.flFragment) as HomeFragment

    /**
     * The sign-in runs before the activity is built. setup() then creates, starts and resumes
     * MainActivity with that number's session already in place.
     */
    private fun signedInHome(number: String = BackendSupport.SEED_NUMBER): MainActivity {
        BackendSupport.signIn(app, number)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the same fragment through `also`. It returns only once the doctors list has an
     * adapter and the news banner is visible, meaning both the doctors request and the settings
     * request have been handled.
     */
    private fun loaded(main: MainActivity) = home(main).also { f ->
        idleUntil { f.rvDoctors.adapter != null && f.newsLetterContainer.visibility == View.VISIBLE }
    }

    @Test
    fun homeLoadsWelcomesOnceAndBackLeadsToExit() {
        val main = signedInHome()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(5, nav.menu.size())
        val home = loaded(main)
        // single() fails if no shown dialog, or more than one, has tv_name. This pins the welcome
        // dialog down to exactly one.
        assertEquals("Hi, Asha Verma", ShadowDialog.getShownDialogs()
            .single { it.findViewById<View>(R.id.tv_name) != null }.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(4, home.rvSpecialist.adapter!!.itemCount)
        assertEquals(3, home.rvDoctors.adapter!!.itemCount)
        val banner = home.tvNewsLetter.text.toString()
        // The suffix shows the seeded news message is over 130 characters. Per the last test, only
        // its first 100 are kept.
        assertTrue(banner.endsWith(" ... Read more"))
        home.tvNewsLetter.performClick()
        val news = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // The dialog holds the whole message. Its start must equal the banner minus the
        // 14-character suffix.
        assertTrue(news.length > 130 && news.startsWith(banner.removeSuffix(" ... Read more")))
        // The pager moves to item 1 with no user action, so the test waits for it.
        idleUntil { home.viewPager.currentItem == 1 }

        nav.selectedItemId = R.id.item_notification
        // Commits the tab switch at once, so the back press below acts on the notifications tab.
        main.supportFragmentManager.executePendingTransactions()
        main.onBackPressed()
        main.supportFragmentManager.executePendingTransactions()
        val again = loaded(main)
        // Back from another tab builds a new HomeFragment rather than reusing the old instance,
        // and checks the home item again.
        assertTrue(again !== home && nav.menu.findItem(R.id.item_home).isChecked)
        // getShownDialogs keeps every dialog shown during the test, so a count of 1 means the
        // rebuilt home did not greet the user again.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.tv_name) != null })

        // A back press on the home tab opens the exit dialog. Its exit button must finish the
        // activity.
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun blockedAccountIsAlertedAndKeptFromSpecialities() {
        val main = signedInHome("9123456780")
        val home = home(main)
        // Waits only for the specialities adapter, since this account never reaches the doctors
        // and banner state that loaded() needs.
        idleUntil { home.rvSpecialist.adapter != null }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Account Blocked", shadowOf(alert).title)
        alert.dismiss()
        home.rvSpecialist.clickRow(0)
        // After the alert is dismissed, tapping a speciality shows the alert again and starts no
        // activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun profileCode419EndsTheSessionAndOpensLogin() {
        // Evaluated only for its side effect: BackendSupport.server is accessed before the
        // activity exists, and no sign-in is made.
        BackendSupport.server
        // The backend never issued this token. Its profile endpoint answers with code "419" in the
        // body (HTTP 200), which is the case under test.
        SessionManager(app).setSessionDetails("expired", "1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { ShadowToast.showedToast("Session Expired") }
        assertFalse(SessionManager(app).checkSession())
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Only the CLEAR_TASK bit is required here, so other flags may be set too.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun bannerIsTrimmedOnlyPast130CharactersAndHiddenUnlessStatus1() {
        val home = loaded(signedInHome())
        fun banner(status: Int, msg: String): String? {
            // Calls the settings callback directly with a hand-made response, bypassing the
            // network. Each call overwrites the banner state from the previous call.
            home.onSuccessSettings(MainResponce("200", "success", mapOf("display_status" to status, "news_msg" to msg)))
            return home.tvNewsLetter.text.toString().takeIf { home.newsLetterContainer.visibility == View.VISIBLE }
        }
        // 130 characters is the limit and is shown whole. 131 becomes 100 characters plus " ...
        // Read more", 114 in all. A display_status of 0 hides the container, so banner() gives
        // null.
        assertEquals("a".repeat(130), banner(1, "a".repeat(130)))
        assertEquals("a".repeat(100) + " ... Read more", banner(1, "a".repeat(131)))
        assertNull(banner(0, "b"))
    }
}
