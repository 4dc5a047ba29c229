/*
 * Opens AppointmentDetailActivity through Checkout and checks the booking summary, the patient
 * list and the charges, then that Proceed to pay starts PaymentProcessActivity with gateway,
 * request, order and session ids. For the seed doctor the screen shows booking fee 50, transaction
 * fee 13 and total 50 + 13 = 63, and the remaining message carries the visit charge less the
 * booking fee, 400 − 50 = 350.
 */
package com.fennotix.toe.ui.activity

import android.view.View
import android.widget.TextView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.ui.activity.Checkout.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentDetailActivityTest {

    @Test
    fun showsTheBookingAndProceedToPayOpensThePaymentOrder() {
        val activity = Checkout.open(Checkout.seedDoctor())
        val root = activity.window.decorView
        assertEquals("Dr. Arjun Rao", text(root, R.id.tv_name))
        assertEquals("Monday, Jun 16, 2025", text(root, R.id.tv_appointment_date))
        assertEquals("10:00 AM - 01:00 PM", text(root, R.id.tv_selected_slot))
        assertEquals("Visit Charge  : 400", text(root, R.id.tv_doctor_fee))
        // One row, for the single patient Checkout puts in the appointment details.
        assertEquals(1, activity.rvAddedPatient.adapter!!.itemCount)
        assertEquals(listOf("Rs. 50", "Rs. 13", "Rs. 63"),
            listOf(R.id.tv_booking_fee, R.id.tv_tran_fee, R.id.tv_total_amount).map { text(root, it) })
        assertTrue(text(root, R.id.tv_remaining_amount_msg).contains("Rs. 350"))

        val next = Checkout.proceedToPay(activity)
        assertEquals(PaymentProcessActivity::class.java.name, next.component!!.className)
        for (key in listOf("gateway", "req_id", "order_id", "session_id")) assertNotNull(key, next.getStringExtra(key))
    }

    /** Vendor fee 13: (50 + 15.34) × 0.02 + 15.34 = 16.65, which rounds up to 17. */
    @Test
    fun transactionFeeRoundsAndRemainingMessageHidesWhenNothingIsLeft() {
        // Fee 500, booking fee 50 and vendor fee 13 are the constructor's later strings, in that
        // order.
        val doctor = Doctor("9", "Dr. Test", "Fee", "ENT", "1", "500", "", "", "M", "0", "1", "50", "13")
        var root = Checkout.open(doctor).window.decorView
        assertEquals(listOf("Rs. 17", "Rs. 67"), listOf(text(root, R.id.tv_tran_fee), text(root, R.id.tv_total_amount)))
        // Remaining is the fee less the booking fee: 500 − 50 = 450.
        assertTrue(text(root, R.id.tv_remaining_amount_msg).contains("Rs. 450"))

        // With the fee equal to the booking fee nothing is left, 50 − 50 = 0, and the message is
        // hidden.
        root = Checkout.open(doctor.copy(doctorFee = "50")).window.decorView
        assertEquals(View.GONE, root.findViewById<TextView>(R.id.tv_remaining_amount_msg).visibility)
    }
}
