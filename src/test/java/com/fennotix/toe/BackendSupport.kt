package com.fennotix.toe

import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.fennotix.toe.data.network.ApiHelper
import com.fennotix.toe.data.network.model.request.VerifyOtpReq
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.utils.AppConstants
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, started once and pointed at by the app's base URL setting. */
object BackendSupport {

    const val SEED_NUMBER = "9876543210"

    val server: BackendServer by lazy {
        BackendServer().start().also {
            System.setProperty("toe.api.base_url", "http://127.0.0.1:${it.port}/")
        }
    }

    /** Runs the main looper until [done] holds: replies arrive there from the io scheduler. */
    fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Signs [number] in through the app's ApiHelper and keeps the session and bearer token as
     * VerifyOtpFragment does.
     */
    fun signIn(context: Context, number: String = SEED_NUMBER): String {
        server
        val api = ApiHelper.getApiService()
        val key = api.getOtp(JsonObject().apply { addProperty("number", number) }).blockingFirst().key
        val res = api.verifyOtp(VerifyOtpReq(number, server.lastOtp(number)!!, key, "push-token")).blockingFirst()
        SessionManager(context).setSessionDetails(res.token, res.id)
        AppConstants.BEARER_TOKEN = res.token
        return res.token
    }
}
