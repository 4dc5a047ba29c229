/*
 * Drives SplashActivity under Robolectric and checks where launch ends up: at login without a
 * stored session, at the main screen with one, and nowhere when the permissions it asks for are
 * refused. Each test builds the splash through setup, advances the main looper's clock two seconds
 * so the splash's delayed step runs, and then reads the next started activity from the shadow.
 */
package com.fennotix.toe

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.LoginActivity
import com.fennotix.toe.ui.activity.MainActivity
import com.fennotix.toe.ui.activity.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Grants the three permissions before the splash is built, so it takes the granted path. It
     * returns the class name of whatever the splash started, or null if it started nothing.
     */
    private fun launchedAfterSplash(): String? {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
            Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutSessionSplashOpensLogin() {
        assertEquals(LoginActivity::class.java.name, launchedAfterSplash())
    }

    @Test
    fun refusedPermissionLeavesToastAndStays() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val asked = shadowOf(splash).lastRequestedPermission
        // Drops anything started during setup, so the null check below sees only what follows the
        // denial.
        shadowOf(splash).clearNextStartedActivities()
        // Answers the splash's own request with its request code and a denial for every permission
        // it named, so its result handler takes the refusal branch.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun withSessionSplashOpensMain() {
        SessionManager(app).setSessionDetails("token", "1")
        assertEquals(MainActivity::class.java.name, launchedAfterSplash())
    }
}
