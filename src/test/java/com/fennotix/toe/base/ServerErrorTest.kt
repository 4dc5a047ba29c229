/*
 * Checks the toasts that onErrorBase makes from HTTP failures on LoginActivity and MainActivity,
 * and how 419 and 401 end a session. Each case builds a retrofit HttpException with a chosen
 * status and body, passes it straight to the activity's onErrorBase and reads the latest toast.
 * Before that, each test lets its screen meet one real failure from the local backend: a wrong OTP
 * on login, an unknown token on main.
 */
package com.fennotix.toe.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.chaos.view.PinView
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.BackendSupport.idleUntil
import com.fennotix.toe.R
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.LoginActivity
import com.fennotix.toe.ui.activity.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ServerErrorTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    init {
        // Reading the lazy server starts the local backend and sets the base URL property before
        // any activity here is built.
        BackendSupport.server
    }

    /**
     * The body is typed as JSON whatever its text, so the HTML and empty bodies test how the
     * screens cope with text that will not parse.
     */
    private fun error(code: Int, body: String = "{}") =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    /** Hands each (status, body) to [onError] and checks the toast it leaves. */
    private fun shows(onError: (Throwable) -> Unit, vararg cases: Triple<Int, String, String>) {
        for ((code, body, text) in cases) {
            onError(error(code, body))
            // The status goes into the assertion message, so a failing case names itself.
            assertEquals("status $code", text, ShadowToast.getTextOfLatestToast())
        }
    }

    /** 419 clears the session and opens login in a new task; 401 closes the screens, even with an empty body. */
    private fun endsSession(activity: Activity, onError: (Throwable) -> Unit) {
        // Runs after onErrorBase has handled a 419, which is expected to have cleared the stored
        // session.
        assertFalse(SessionManager(app).checkSession())
        // Drains every queued started activity and keeps the last, since the screen may have
        // started others before the login intent.
        val login = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        // An empty body checks that the 401 text does not depend on parsing anything.
        onError(error(401, ""))
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun screensOfBaseActivityShowEachStatus() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edt_number).setText(BackendSupport.SEED_NUMBER)
        login.findViewById<Button>(R.id.btn_continue).performClick()
        idleUntil { login.findViewById<PinView>(R.id.otp_view) != null }
        login.findViewById<PinView>(R.id.otp_view).setText("0")
        login.findViewById<Button>(R.id.btn_verify).performClick()
        // An OTP of 0 is refused by the local backend, so this toast marks the end of login's
        // request and its error path.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Invalid OTP" }

        // On login, 404 shows the body's "error", 500 its "message", 409 with no known key and 503
        // with HTML fall back to fixed texts, and 422 joins every message of a field with spaces:
        // two entries give "Number is required. Number must be 10 digits.".
        shows(login::onErrorBase,
            Triple(404, """{"error":"Not found"}""", "Not found"),
            Triple(409, "{}", "Something went wrong!"),
            Triple(500, """{"message":"Server fault"}""", "Server fault"),
            Triple(503, "<html>Bad gateway</html>", "Unable to reach server"),
            Triple(422, """{"number":["Number is required.","Number must be 10 digits."]}""",
                "Number is required. Number must be 10 digits."))
        // A session is stored first so the 419 case has one to clear.
        SessionManager(app).setSessionDetails("token", "1")
        login.onErrorBase(error(419, "Session expired"))
        assertEquals("Session Expired!", ShadowToast.getTextOfLatestToast())
        endsSession(login, login::onErrorBase)
    }

    @Test
    fun fragmentsOfMainActivityShowEachStatus() {
        // A token the stand-in never gave: the home screen's requests come back 419.
        SessionManager(app).setSessionDetails("unknown", "1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The unknown token makes the home screen's requests fail with 419, so this toast shows
        // the fragments' failures reach the activity's handler.
        idleUntil { ShadowToast.showedToast("Session Expired!") }
        // The home lists' placeholders stop with the failed requests.
        assertEquals(View.GONE, main.findViewById<View>(R.id.doctorshimmerLayout).visibility)

        // Here the same 500 body with a "message" gives the fixed unreachable text, unlike on
        // login, while 400 and 409 still show the body's message or error.
        shows(main::onErrorBase,
            Triple(400, """{"message":"Bad number"}""", "Bad number"),
            Triple(409, """{"error":"Already booked"}""", "Already booked"),
            Triple(500, """{"message":"Server fault"}""", "Unable to reach server"),
            Triple(503, "<html>Bad gateway</html>", "Unable to reach server"))
        endsSession(main, main::onErrorBase)
    }
}
