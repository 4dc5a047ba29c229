// Stand-in for Firebase Cloud Messaging's service base class. Works on the device only: the host
// (or a test) delivers messages by calling onMessageReceived and tokens by calling onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
