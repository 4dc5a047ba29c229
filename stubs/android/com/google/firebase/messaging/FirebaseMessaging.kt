// Stand-in for Firebase Cloud Messaging (push token and topics). Works on the device only; no
// Google server is involved, so no push arrives unless the host calls the service itself.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor() {
    /** Topics subscribed to so far. */
    val topics: MutableSet<String> = LinkedHashSet()

    private var memoryToken: String? = null

    /**
     * The push token, made once: kept in the app's preferences when FirebaseApp has a context,
     * else in memory until it has one.
     */
    val token: Task<String>
        @Synchronized get() {
            val prefs = FirebaseApp.context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val kept = prefs?.getString(KEY_TOKEN, null)
            val token = kept ?: memoryToken ?: UUID.randomUUID().toString()
            memoryToken = token
            if (kept == null) prefs?.edit()?.putString(KEY_TOKEN, token)?.apply()
            return Tasks.forResult(token)
        }

    fun subscribeToTopic(topic: String): Task<Void?> {
        topics.add(topic)
        return Tasks.forResult(null)
    }

    companion object {
        private const val PREFS_NAME = "firebase_messaging"
        private const val KEY_TOKEN = "token"
        private val instance = FirebaseMessaging()

        fun getInstance(): FirebaseMessaging = instance
    }
}
