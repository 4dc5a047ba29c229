/*
 * Drives MainActivity under Robolectric to see how remote config values and Play update checks
 * decide which dialog, if any, appears and whether the activity finishes. Before each test a
 * session is signed in through BackendSupport. Values planted in FirebaseRemoteConfig.serverValues
 * stand for what the server returns, and they are cleared after every test. The shown helper finds
 * a dialog by a button it contains, which is how the maintenance, update and install dialogs are
 * told apart.
 */
package com.fennotix.toe.ui.activity

import android.app.Application
import android.app.Dialog
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityRemoteConfigTest {

    @Before
    fun signIn() {
        BackendSupport.signIn(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * serverValues is reached through the class rather than through an instance, so the same map
     * is seen by every test; clearing it stops one test's planted status from leaking into the
     * next.
     */
    @After
    fun clearServer() = FirebaseRemoteConfig.serverValues.clear()

    /**
     * Returns the first dialog that is still showing and holds a button with this id, or null when
     * there is none. Callers either assert null or force it with !!.
     */
    private fun shown(id: Int): Dialog? = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<Button>(id) != null }

    @Test
    fun appStatusFromServerOtherThanActiveShowsMaintenanceDialogWhoseButtonCloses() {
        // Any app_status other than "active" should raise the maintenance dialog, and
        // "maintenance" is one such value.
        FirebaseRemoteConfig.serverValues["app_status"] = "maintenance"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val dialog = shown(R.id.btn_close)!!
        // Checked before the click so that the finish asserted below can only come from btn_close.
        assertFalse(main.isFinishing)
        dialog.findViewById<Button>(R.id.btn_close).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(main.isFinishing)
    }

    @Test
    fun activeByDefaultChecksPlayForUpdateAndStaysOpenWithoutTheStore() {
        // No server values: the defaults XML says "active", and its update type/mode numbers parse.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Both checks (onResume's and the remote config one) fail in the real library: no Play Store.
        BackendSupport.idleUntil { ShadowLog.getLogsForTag("PlayCore").count { "onError(-9)" in it.msg } == 2 }
        // Null means that none of the three dialogs is up after both update checks have ended.
        assertNull(listOf(R.id.btn_close, R.id.btn_update, R.id.btn_install).firstNotNullOfOrNull { shown(it) })
        assertFalse(main.isFinishing)
    }

    @Test
    fun forceUpdateDialogOffersTheStoreOrClosesTheApp() {
        // Reached when Play reports an update and app_update_type is 1; Play is absent here.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Called directly so the forced update dialog appears even though Play cannot report an
        // update here.
        main.forceUpdate()

        val dialog = shown(R.id.btn_update)!!
        dialog.findViewById<Button>(R.id.btn_update).performClick()
        assertEquals("market://details?id=com.fennotix.toe", shadowOf(main).nextStartedActivity.data.toString())
        // Sending the user to the store leaves the app running; only btn_update_later finishes it.
        assertFalse(main.isFinishing)
        dialog.findViewById<Button>(R.id.btn_update_later).performClick()
        assertTrue(main.isFinishing)
    }
}
