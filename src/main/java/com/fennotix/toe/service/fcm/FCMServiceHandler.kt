/*
 * Turns Firebase Cloud Messaging data messages into local notifications that open MainActivity.
 * onMessageReceived reads the "style" key: "1" goes to expandStyle, which downloads the image at
 * the "picture" URL for a big-picture layout, and any other non-empty value goes to basicStyle
 * with a big-text layout. Both paths register the shared channel, wrap payload values in a Bundle
 * carried by a PendingIntent, and post under one notification ID, so each new message replaces the
 * one shown before. Messages with no data or no "style" value show nothing.
 */
package com.fennotix.toe.service.fcm

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fennotix.toe.R
import com.fennotix.toe.ui.activity.MainActivity

import java.io.IOException
import java.net.URL

class FCMServiceHandler : FirebaseMessagingService() {
    private val TAG = "FCMServiceHandler"

    /**
     * Both builders post to this channel; on Android 8.0 and above, a channel keeps the sound it
     * was first created with, so whichever style arrives first fixes the channel's sound.
     */
    private val CHANNEL_ID = "201"
    private val CHANNEL_NAME = "Notification"
    private val CHANNEL_DESCRIPTION = "Get Transaction, new offer notification. "
    /**
     * Only basicStyle uses this request code, and expandStyle uses 0; with FLAG_UPDATE_CURRENT,
     * each style reuses one PendingIntent whose extras are replaced by the latest message.
     */
    private val PI_REQUEST_CODE = 301
    /**
     * Shared by both styles, so a big-picture notification replaces a basic one and the reverse.
     */
    private val NOTIFICATION_ID = 101

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        saveToken(token)
    }

    /**
     * Only logs that a token arrived, without writing the token itself to the log.
     */
    private fun saveToken(token: String) {
        Log.d(TAG, "FCM Token received")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        Log.d(TAG, "FCM Body : ${message.data}")
        // TextUtils.isEmpty is true for both a missing key and "", so such messages are dropped;
        // for example, style "0" or "2" takes the basic path.
        if (message.data.isNotEmpty() && !TextUtils.isEmpty(message.data["style"])) {
            if (message.data["style"].toString() == "1") {
                //BigPictureStyle
                expandStyle(message)
            } else {
                //Normal Style
                basicStyle(message)
            }
        }
    }

    @SuppressWarnings("MissingPermission")
    private fun basicStyle(message: RemoteMessage) {

        // Kotlin's toString on a null value gives the text "null", so a message without
        // click_action passes "null" rather than null to MainActivity; title and body below behave
        // the same way.
        val click_action = message.data["click_action"].toString()
        val bundle = Bundle().apply {
            putString("click_action", click_action)
            putString("title", message.data["title"].toString())
            putString("body", message.data["body"].toString())
        }
        val largeIcon = BitmapFactory.decodeResource(this.resources,
                R.drawable.hospital_logo)

        // An android.resource URI built from the package name and raw resource ID, so the channel
        // and builder can play a bundled sound.
        val soundUri: Uri = Uri.parse("android.resource://" + this.packageName + "/" + R.raw.door_bell)

        //setup Channel
        notificationChannel(soundUri)

        // FLAG_IMMUTABLE lets the system fire the intent but not change it; Android 12 and above
        // require the mutability flag to be set.
        val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                PI_REQUEST_CODE,
                notificationIntent(bundle),
                PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
        )

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSound(soundUri)
                .setSmallIcon(R.drawable.hospital_logo)
                .setLargeIcon(largeIcon)
                .setContentTitle(message.data["title"])
                .setContentText(message.data["body"])
                .setFullScreenIntent(pendingIntent, true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(
                        NotificationCompat
                                .BigTextStyle()   //add details
                                .bigText(message.data["body"]))

        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        // The notification is built first, and if notifications are not allowed it is silently
        // discarded.
        if (ActivityCompat.checkSelfPermission(this, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.
            return
        }

        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build())
    }

    @SuppressWarnings("MissingPermission")
    private fun expandStyle(message: RemoteMessage) {

        val soundUri = Uri.parse("android.resource://" + this.packageName + "/" + R.raw.baki_chota)

        /**Pictures inside notification**/
        val imagePath = message.data["picture"]
        // Stays null when the download or decode fails, and the notification is then shown without
        // a picture or large icon.
        var bitmap: Bitmap? = null
        try {
            // A missing "picture" key makes URL throw MalformedURLException, a subclass of
            // IOException, so it is caught below; the blocking download runs on the service's
            // worker thread, not the main thread.
            val url = URL(imagePath)
            bitmap = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        notificationChannel(soundUri)

        // bigLargeIcon reuses the downloaded image as the large icon in the expanded view; the
        // summary comes from the "picture-summery" key as spelled.
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap)
                .bigLargeIcon(bitmap)
                .setSummaryText(message.data["picture-summery"])

        val click_action = message.data["click_action"].toString()
        // Unlike basicStyle, only click_action is forwarded, so MainActivity gets no title or body
        // from this path.
        val bundle = Bundle().apply {
            putString("click_action", click_action)
        }

        val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                notificationIntent(bundle),
                PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
        )

        // Setting the sound on the builder matters below Android 8.0, where there are no channels
        // to carry it.
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSound(soundUri)
                .setSmallIcon(R.drawable.hospital_logo)
                .setLargeIcon(bitmap)
                .setContentTitle(message.data["title"])
                .setContentText(message.data["body"])
                .setFullScreenIntent(pendingIntent, true)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setShowWhen(true)
                .setStyle(bigPictureStyle)

        val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(applicationContext)

        if (ActivityCompat.checkSelfPermission(this, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.
            return
        }
        notificationManagerCompat.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    private fun notificationChannel(alarmSound: Uri?) {

        // Notification channels exist only from API 26; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //Oreo and above
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    importance)
            channel.description = CHANNEL_DESCRIPTION

            // Both callers pass a non-null URI, so the channel always gets a sound with
            // notification usage here.
            alarmSound?.let {
                val audioAttributes : AudioAttributes = AudioAttributes.Builder()
                        // Setting the AudioAttributes is important as it identifies the purpose of your
                        // notification sound.
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()

                channel.setSound(alarmSound, audioAttributes)
            }

            val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as (NotificationManager)
            // Calling this with an existing channel ID does not change that channel's sound, so
            // repeated calls on every message are harmless but cannot switch sounds.
            notificationManager.createNotificationChannel(channel)
        }

    }

    private fun notificationIntent(bundle: Bundle): Intent {
        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are finished and the
        // existing instance receives the intent.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The payload is nested under a single "data" extra, so the receiver must read that Bundle
        // before reading click_action, title or body.
        notificationIntent.putExtra("data", bundle)
        return notificationIntent
    }
}
