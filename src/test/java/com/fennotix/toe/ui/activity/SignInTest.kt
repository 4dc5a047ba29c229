/*
 * Walks LoginActivity through phone number entry and code verification. For a number with no
 * profile it goes on to the profile form and then the first member. The activity is built in a
 * field initializer, so JUnit's new instance per test gives each test a fresh register screen.
 * Codes come from server.lastOtp, which returns the code last issued for a number. Validation
 * toasts are checked in the order the screen tests its fields.
 */
package com.fennotix.toe.ui.activity

import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.chaos.view.PinView
import com.fennotix.toe.BackendSupport.SEED_NUMBER
import com.fennotix.toe.BackendSupport.idleUntil
import com.fennotix.toe.BackendSupport.server
import com.fennotix.toe.R
import com.fennotix.toe.data.prefs.SessionManager
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = server
    /**
     * Built while the test instance is constructed, before any test method runs, so the register
     * screen is already up when a test starts.
     */
    private val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * The view type comes from the call site, for example view<Button>(...).
     */
    private fun <T : View> view(id: Int): T = login.findViewById(id)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Sends [number] from the register screen and waits for the code screen. */
    private fun sendNumber(number: String) {
        view<EditText>(R.id.edt_number).setText(number)
        view<Button>(R.id.btn_continue).performClick()
        // The code screen replaces the number screen within the same activity, so its arrival is
        // detected by otp_view appearing.
        idleUntil { login.findViewById<View>(R.id.otp_view) != null }
    }

    private fun verify(code: String) {
        view<PinView>(R.id.otp_view).setText(code)
        view<Button>(R.id.btn_verify).performClick()
    }

    /**
     * Waits for a start and then consumes it with nextStartedActivity, so a later call sees the
     * next started activity.
     */
    private fun started(from: android.app.Activity): Intent {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun seedUserSignsInWithTheResentCode() {
        view<Button>(R.id.btn_continue).performClick()
        assertEquals("Enter Phone Number!", toast())
        view<EditText>(R.id.edt_number).setText("98765")
        view<Button>(R.id.btn_continue).performClick()
        // "98765" has only 5 digits.
        assertEquals("Phone Number must be 10 digits.!", toast())

        sendNumber(SEED_NUMBER)
        assertTrue(view<TextView>(R.id.tv_verify_number).text.contains(SEED_NUMBER))
        // Compares the toast count rather than the text, so any new toast after resend ends the
        // wait whatever it says.
        val shown = ShadowToast.shownToastCount()
        view<TextView>(R.id.tv_resend).performClick()
        idleUntil { ShadowToast.shownToastCount() > shown }
        verify("")
        // An empty code is refused on the spot with a toast.
        assertEquals("Enter OTP!", toast())

        // Only the resent key goes with the resent code: the first key is void at the stand-in.
        verify(backend.lastOtp(SEED_NUMBER)!!)
        assertEquals(MainActivity::class.java.name, started(login).component?.className)
        // The seed number's session stores userId "1".
        assertEquals("1", SessionManager(app).getSessionDetails()["userId"])
        assertTrue(login.isFinishing)
    }

    @Test
    fun newNumberMakesProfileThenAddsFirstMember() {
        sendNumber("9000000001")
        verify(backend.lastOtp("9000000001")!!)
        idleUntil { login.findViewById<View>(R.id.btn_save) != null }
        // Each step fills one more field, and the save that follows shows the toast for the next
        // missing one: name, gender, pincode, then address. The first step fills nothing.
        val steps = listOf<Pair<() -> Unit, String>>(
            {} to "Enter Your Name!",
            { view<EditText>(R.id.edt_name).setText("Mira Das") } to "Select Gender!",
            { view<View>(R.id.rb_female).performClick(); Unit } to "Enter Your Pincode!",
            { view<EditText>(R.id.edt_pincode).setText("560002") } to "Enter your Address!"
        )
        for ((fill, message) in steps) {
            fill()
            view<Button>(R.id.btn_save).performClick()
            assertEquals(message, toast())
        }
        view<EditText>(R.id.edt_address).setText("7 Park Road")
        view<Button>(R.id.btn_save).performClick()
        val intent = started(login)
        assertEquals(AddMemberActivity::class.java.name, intent.component?.className)
        // Type "new" marks the form for a user's first member. The session is already saved at
        // this point.
        assertEquals("new", intent.getStringExtra("type"))
        assertTrue(SessionManager(app).checkSession())

        val add = Robolectric.buildActivity(AddMemberActivity::class.java, intent).setup().get()
        add.findViewById<TextInputLayout>(R.id.inputl_name).editText!!.setText("Mira Das")
        add.findViewById<TextInputLayout>(R.id.inputl_number).editText!!.setText("9000000001")
        add.findViewById<View>(R.id.btn_select_dob).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 12) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the date callback fills the form before submit.
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<View>(R.id.rb_female).performClick()
        add.findViewById<View>(R.id.btn_submit).performClick()
        // After the first member is added, the app goes on to MainActivity.
        assertEquals(MainActivity::class.java.name, started(add).component?.className)
    }
}
