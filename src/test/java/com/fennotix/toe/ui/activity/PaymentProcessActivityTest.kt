/*
 * Runs PaymentProcessActivity on an order that the checkout screen produced and checks the message
 * shown for each outcome, along with where Back to Home leads. PaymentGateway.answerPaid picks the
 * outcome. It is reset to false after every test, so each test starts on the unpaid answer unless
 * it sets otherwise.
 */
package com.fennotix.toe.ui.activity

import android.view.View
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.R
import com.fennotix.toe.ui.activity.Checkout.text
import com.fennotix.toe.ui.fragment.AppointmentFragment
import gateway.PaymentGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentProcessActivityTest {

    @After
    fun unpaid() {
        PaymentGateway.answerPaid = false
    }

    /** Books through the checkout screen and runs the order it opened, until the outcome shows. */
    private fun pay(): PaymentProcessActivity {
        // Opens checkout for the seed doctor and returns the intent that proceeding to pay
        // started, which carries the order.
        val order = Checkout.proceedToPay(Checkout.open(Checkout.seedDoctor()))
        val activity = Robolectric.buildActivity(PaymentProcessActivity::class.java, order).setup().get()
        // The outcome arrives asynchronously, and the status view becomes visible only once it is
        // known.
        BackendSupport.idleUntil { activity.viewPaymentStatus.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun unpaidOrderFailsAndBackHomeOpensTheScheduleTab() {
        val activity = pay()
        assertEquals("Payment Failed", text(activity.window.decorView, R.id.tv_message))

        activity.btnBackToHome.performClick()
        val home = shadowOf(activity).nextStartedActivity
        // Type "ticket" makes MainActivity open on the schedule tab, which is checked below as
        // AppointmentFragment.
        assertEquals("ticket", home.getStringExtra("type"))
        assertTrue(activity.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        // The fragment is added after setup, so the test waits for it before checking its class.
        BackendSupport.idleUntil { main.supportFragmentManager.findFragmentById(R.id.flFragment) != null }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.flFragment) is AppointmentFragment)
    }

    @Test
    fun paidOrderIsBooked() {
        PaymentGateway.answerPaid = true
        assertEquals("Appointment Booked", text(pay().window.decorView, R.id.tv_message))
    }
}
