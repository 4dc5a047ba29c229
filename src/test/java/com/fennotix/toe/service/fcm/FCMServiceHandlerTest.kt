/*
 * Feeds push payloads to FCMServiceHandler as the messaging host does and checks what reaches the
 * notification manager. A service is built and created by Robolectric, its onMessageReceived gets
 * a RemoteMessage made from a data map, and the shadow manager's list of notifications is read
 * back. The cases are the text style, the picture style with no image, and payloads that post
 * nothing: notifications not granted, no style, or an empty style.
 */
package com.fennotix.toe.service.fcm

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.R
import com.fennotix.toe.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMServiceHandlerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Getters, so each read sees the manager's current notifications rather than a list taken
     * earlier.
     */
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val posted get() = shadowOf(manager).allNotifications

    /** Delivers [data] as the push host does: to the service Android created. */
    private fun receive(vararg data: Pair<String, String>, allowed: Boolean = true) {
        // A grant lasts for the rest of the test, so the denied calls must come before any call
        // with allowed left true.
        if (allowed) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(FCMServiceHandler::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf(*data)))
    }

    /**
     * The intent saved in the notification's content PendingIntent, which is what a tap would
     * launch.
     */
    private fun tapped(n: Notification) = shadowOf(n.contentIntent).savedIntent

    @Test
    fun textMessageShowsNotificationThatOpensMainWithThePayload() {
        // Style 2 is the text style; its body is expected as big text.
        receive("style" to "2", "title" to "Slot confirmed", "body" to "See you at 10:30", "click_action" to "ticket")

        // single fails unless exactly one notification was posted.
        val n = posted.single()
        assertEquals("Slot confirmed", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("See you at 10:30", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // The channel's door bell sound must name the raw resource, so it resolves.
        val sound = manager.getNotificationChannel(n.channelId).sound
        assertEquals("android.resource://${app.packageName}/${R.raw.door_bell}", sound.toString())
        // Reading a byte proves the sound URI opens onto content; read gives -1 only at the end of
        // the stream.
        assertTrue(app.contentResolver.openInputStream(sound)!!.use { it.read() } >= 0)
        val intent = tapped(n)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val payload = intent.getBundleExtra("data")!!
        assertEquals(listOf("ticket", "Slot confirmed", "See you at 10:30"),
            listOf("click_action", "title", "body").map { payload.getString(it) })
    }

    @Test
    fun pictureStyleWithoutImageStillPostsAndReplacesTheLastNotification() {
        receive("style" to "3", "title" to "Old")
        receive("style" to "1", "title" to "Offer", "body" to "Half fee today", "click_action" to "offer")

        // single holds only if the second post replaced the first rather than adding to it.
        val n = posted.single()
        assertEquals("Offer", n.extras.getString(Notification.EXTRA_TITLE))
        // The template extra names the style class, showing the picture style was used though no
        // image was sent.
        assertEquals(Notification.BigPictureStyle::class.java.name, n.extras.getString(Notification.EXTRA_TEMPLATE))
        assertEquals("offer", tapped(n).getBundleExtra("data")!!.getString("click_action"))
    }

    @Test
    fun noStyleOrNoPermissionPostsNothing() {
        // These two are refused only for want of permission; the three after it are refused for
        // their style, with permission granted by then.
        receive("style" to "2", "title" to "Denied", allowed = false)
        receive("style" to "1", "title" to "Denied", allowed = false)
        receive()
        receive("title" to "No style")
        receive("style" to "", "title" to "Empty style")
        assertTrue(posted.isEmpty())
    }
}
