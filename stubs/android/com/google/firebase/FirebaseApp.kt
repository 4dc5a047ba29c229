// Stand-in for Firebase's app setup (FirebaseApp): it only keeps the app context for the other
// Firebase stand-ins. Works on the device only; no Google server is involved.
package com.google.firebase

import android.content.Context

object FirebaseApp {
    /** The application context, once initializeApp has been called. */
    var context: Context? = null
        private set

    fun initializeApp(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
