/*
 * Keeps the application context from onCreate so getInstance can return it; calling getInstance
 * before onCreate throws through the !!.
 */
package com.fennotix.toe

import android.app.Application
import android.content.Context

class MvpApplication : Application() {
    private var mInstance: Context? = null

    override fun onCreate() {
        super.onCreate()
        mInstance = applicationContext
    }

    @Synchronized
    fun getInstance(): Context = mInstance!!

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

}
