/*
 * Persists login state in the private "LoginSession" SharedPreferences file. A single editor made
 * at construction serves every write method, and each write ends with a synchronous commit; reads
 * go straight to the preferences and yield null or false when nothing is stored.
 */
package com.fennotix.toe.data.prefs

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {

    var sessionContext: Context? = null

    var userSession: SharedPreferences?

    var editor: SharedPreferences.Editor?

    private val IS_LOGIN = "ILoggedIn"
    val USER_ID = "userId"
    val USER_TOKEN = "userToken"
    val IS_REGISTERED = "IS_REGISTERED"

    init {

        sessionContext = context
        userSession = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE)
        // The editor is shared, so any pending puts are flushed by whichever method commits next.
        editor = userSession!!.edit()
    }

    fun setSessionDetails(token: String, userId: String) {

        // checkSession reads only this flag, so storing the token and id alone does not count as
        // logged in.
        editor!!.putBoolean(IS_LOGIN, true)
        editor!!.putString(USER_TOKEN, token)
        editor!!.putString(USER_ID, userId)
        editor!!.commit()
    }


    fun getSessionDetails(): HashMap<String, String?> {

        val userData = hashMapOf<String, String?>()

        userData.put(USER_TOKEN, userSession!!.getString(USER_TOKEN, null))
        userData.put(USER_ID, userSession!!.getString(USER_ID, null))

        return userData
    }

    fun getToken(): String? {
        return userSession!!.getString(USER_TOKEN, null)
    }

    fun checkSession(): Boolean {
        return userSession!!.getBoolean(IS_LOGIN, false)
    }

    fun setRegisteredStatus() {
        // Stored as the string "1"; an unset status reads back as null, not "0".
        editor!!.putString(IS_REGISTERED, "1")
        editor!!.commit()
    }

    fun getRegisteredStatus(): String? {
        return userSession!!.getString(IS_REGISTERED, null)
    }

    fun removeSession() {
        // Clears every key in the file, IS_REGISTERED included, not just the login data.
        editor!!.clear()
        editor!!.commit()
    }
}
