/*
 * Base activity that sets the subclass's layout, builds a loading dialog and then calls initView,
 * with showLoading and hideLoading toggling that dialog. onErrorBase turns a retrofit
 * HttpException into a toast chosen by status code, reading the error body as JSON through
 * getErrorMessage or the jsonToMap, toMap and toList converters. Statuses 401 and 419 also end the
 * session, and BaseFragment routes its errors here.
 */
package com.fennotix.toe.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.LoginActivity
import com.fennotix.toe.utils.Utility
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

abstract class BaseActivity : AppCompatActivity(), MvpView {

    /**
     * onDestroy detaches it, which disposes its CompositeDisposable.
     */
    private val presenter = BasePresenter<BaseActivity>()
    var loadingDialog: Dialog? = null
    var devicename = ""
    var deviceos = ""
    var app_version = ""
    var fcm_token = ""
    var device_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView so subclasses can look up their views there.
        setContentView(getLayoutId())
        loadingDialog = Utility.showLoadingDialog(this)
        initView()
    }

    override fun activity(): Activity {
        return this
    }

    override fun showLoading() {
        if (loadingDialog != null && !loadingDialog!!.isShowing) loadingDialog?.show()
    }

    override fun hideLoading() {
        try {
            // A failure while dismissing is printed instead of thrown, since onDestroy also calls
            // this.
            if (loadingDialog != null && loadingDialog!!.isShowing) loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        presenter.detachView()
    }


    /**
     * Only HttpException is handled; any other throwable just hides the loading dialog and shows
     * nothing.
     */
    open fun onErrorBase(e: Throwable) {
        hideLoading()
        if (e is HttpException) {

            // With no error body, the !! below throws outside the inner JSONException catch, so
            // the outer catch shows that exception's message.
            val responseBody = e.response()?.errorBody()

            val statusCode: Int? = e.response()?.code()
            try {

                // An empty or non-JSON error body reads as an empty object, so the status code is
                // still handled and the body's message falls back to "Something went wrong!".
                val jObjError = try { JSONObject(responseBody!!.string()) } catch (e: JSONException) { JSONObject() }
                when (statusCode) {
                    401 -> {
                        displayMessage("Unauthorized")
                        // After the toast, finishAffinity closes this activity and the ones
                        // beneath it in the task.
                        logoutApp(this)
                    }
                    419 -> {
                        displayMessage("Session Expired!")
                        SessionManager(this@BaseActivity).removeSession()
                        val intent = Intent(this, LoginActivity::class.java)
                        // NEW_TASK with CLEAR_TASK clears the existing back stack so LoginActivity
                        // becomes the only screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                    400, 404, 520, 405 -> {
                        displayMessage(getErrorMessage(jObjError))
                    }
                    422 -> {
                        // Joins the top-level values and strips brackets and commas, e.g.
                        // {"email":["Email is taken."]} gives "[[Email is taken.]]" and then
                        // "Email is taken."; commas inside messages are removed too.
                        val values = jsonToMap(jObjError).values
                        // Both arguments are the same text, so the Password branch runs only when
                        // that whole text is exactly Password.
                        printIfContainsValue(values.toString().replace("[\\[\\],]".toRegex(), ""), values.toString().replace("[\\[\\],]".toRegex(), ""))
                    }
                    503 ->
                        displayMessage("Unable to reach server")
                    500 -> {
                        displayMessage(getErrorMessage(jObjError))
                    }
                    else -> {
                        displayMessage(getErrorMessage(jObjError))
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                displayMessage(e.message.toString())
            }

        }
    }

    /**
     * Open so subclasses can change what logging out does; the default only finishes activities.
     */
    open fun logoutApp(thisActivity: Activity) {
        thisActivity.finishAffinity()
    }


    /**
     * Returns an empty map for the JSONObject.NULL sentinel, otherwise the recursive conversion
     * from toMap.
     */
    @Throws(JSONException::class)
    open fun jsonToMap(json: JSONObject): Map<String, Any> {
        var retMap: Map<String, Any> = HashMap()
        if (json != JSONObject.NULL) {
            retMap = toMap(json)
        }
        return retMap
    }

    /**
     * Copies each key into a HashMap, turning nested arrays into lists and objects into maps;
     * strings, numbers, booleans and JSONObject.NULL stay as they are.
     */
    @Throws(JSONException::class)
    open fun toMap(`object`: JSONObject): Map<String, Any> {
        val map = HashMap<String, Any>()

        val keysItr = `object`.keys()
        while (keysItr.hasNext()) {
            val key = keysItr.next()
            var value = `object`.get(key)

            if (value is JSONArray) {

                value = toList(value)
            } else if (value is JSONObject) {
                value = toMap(value)
            }
            map[key] = value
        }
        return map
    }

    /**
     * Same conversion for arrays, keeping element order by index.
     */
    @Throws(JSONException::class)
    open fun toList(array: JSONArray): List<Any> {
        val list = ArrayList<Any>()
        for (i in 0 until array.length()) {
            var value = array.get(i)
            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMap(value)
            }
            list.add(value)
        }
        return list
    }


    open fun printIfContainsValue(stringValue: String, value: String) {
        when (value) {
            "Password" ->
                displayMessage(stringValue.split("\\.").get(0))
            else ->

                displayMessage(stringValue)
        }
    }

    /**
     * Prefers the message field, then error, and keeps the default text when neither exists or
     * reading fails.
     */
    private fun getErrorMessage(jObjError: JSONObject): String {
        var msg = "Something went wrong!"
        try {
            msg = when {
                jObjError.has("message") -> jObjError.getString("message")
                jObjError.has("error") -> jObjError.getString("error")
                else -> return msg
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return msg
    }

    /**
     * BaseFragment calls this from onAttach; it is empty by default.
     */
    open fun onFragmentAttached() {
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    open fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun displayMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

}
