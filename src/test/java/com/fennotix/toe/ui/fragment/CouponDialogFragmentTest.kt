/*
 * Drives the coupon dialog that AppointmentDetailActivity opens from Apply coupon, with the
 * Checkout helper opening checkout for a doctor. One test views the seed coupon, generates a new
 * one and copies each code through its popup. It then applies a code worth the whole total, so the
 * booking is paid in full. Other tests check that an empty or mismatched code is refused and
 * leaves the total alone, and how the dialog behaves across activity recreation. The dialog is
 * looked up by tag each time because recreation replaces the instance.
 */
package com.fennotix.toe.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.ui.activity.AppointmentDetailActivity
import com.fennotix.toe.ui.activity.Checkout
import com.fennotix.toe.ui.activity.Checkout.text
import com.fennotix.toe.ui.activity.PaymentProcessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CouponDialogFragmentTest {

    /** Apply coupon, and the coupon dialog once the user's coupon list landed in it. */
    private fun openCoupons(activity: AppointmentDetailActivity): CouponDialogFragment {
        activity.btnApplyCoupon.performClick()
        // A lambda, so each call queries the fragment manager again instead of holding one
        // instance.
        val dialog = { activity.supportFragmentManager.findFragmentByTag("CouponDialogFragment") as CouponDialogFragment? }
        // The dialog shows before its coupon list arrives from the backend, so the test waits for
        // both the view and a non-empty adapter.
        BackendSupport.idleUntil { dialog()?.view != null && dialog()!!.adapter.itemCount > 0 }
        return dialog()!!
    }

    private fun apply(dialog: CouponDialogFragment, code: String) {
        dialog.requireView().findViewById<EditText>(R.id.tv_coupon_code).setText(code)
        dialog.requireView().findViewById<View>(R.id.btn_apply).performClick()
    }

    /** The shown row whose [button] is visible: "View Coupon" or "Generate Coupon". */
    private fun clickRow(dialog: CouponDialogFragment, button: Int) {
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rv_coupons)
        // Measuring and laying out by hand makes the RecyclerView attach rows without a window;
        // the large fixed size leaves room for several rows.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<View>(button) }
            .first { it.visibility == View.VISIBLE }.performClick()
    }

    /** The code popup's code after Copy, checked against the clipboard. */
    private fun copyShownCode(): String {
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<View>(R.id.btn_copy).performClick()
        val clipboard = Checkout.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Every code in these tests is worth 63.
        assertEquals("63", text(popup.window!!.decorView, R.id.tv_coupon_amount))
        return text(popup.window!!.decorView, R.id.tv_coupon_code)
            .also { assertEquals(it, clipboard.primaryClip!!.getItemAt(0).text.toString()) }
    }

    @Test
    fun generatedCodeEqualToTheTotalPaysTheBooking() {
        val activity = Checkout.open(Checkout.seedDoctor())
        val dialog = openCoupons(activity)
        clickRow(dialog, R.id.btn_coupon_code)
        // "a1b2c3d4" is the seed user's existing code.
        assertEquals("a1b2c3d4", copyShownCode())
        // Kept so the wait below can tell the newly generated code's popup from this one.
        val seedPopup = ShadowDialog.getLatestDialog()

        clickRow(dialog, R.id.btn_generate_coupon)
        BackendSupport.idleUntil { ShadowDialog.getLatestDialog().let { it !== seedPopup && it.findViewById<View>(R.id.btn_copy) != null } }
        apply(dialog, copyShownCode())
        // On success the dialog removes itself.
        BackendSupport.idleUntil { !dialog.isAdded }
        assertEquals("0", text(activity.window.decorView, R.id.tv_total_amount))
        // The coupon covers the full 63, so the total drops to 0.
        assertEquals("-63", activity.tvCouponDiscount.text.toString())

        val next = Checkout.proceedToPay(activity)
        // With nothing left to pay, the next screen is started with type "booked" and shows the
        // booking at once.
        assertEquals("booked", next.getStringExtra("type"))
        val paid = Robolectric.buildActivity(PaymentProcessActivity::class.java, next).setup().get()
        assertEquals("Appointment Booked", text(paid.window.decorView, R.id.tv_message))
    }

    /** Recreated with the coupon dialog open, the screen drops the rebuilt dialog and can open it again. */
    @Test
    fun screenRecreatedWithTheDialogOpen() {
        val screen = Checkout.controller(Checkout.seedDoctor())
        openCoupons(screen.get())
        // recreate destroys and rebuilds the activity; idling lets the pending fragment
        // transactions finish.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The rebuilt dialog does not survive, yet Apply coupon still opens a working one.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("CouponDialogFragment"))
        assertTrue(openCoupons(screen.get()).adapter.itemCount > 0)
    }

    /** The seed code is worth 63: a total of 53 or 73 refuses it, as does an empty code. */
    @Test
    fun codeIsRefusedUnlessItsAmountEqualsTheTotal() {
        for (bookingFee in listOf("40", "60")) {
            // Only bookingFee varies between rounds, and neither fee gives a total of 63.
            val activity = Checkout.open(Doctor("9", "Dr. Test", "Fee", "ENT", "1", "500", "", "", "M", "0", "1", bookingFee, "10"))
            val total = text(activity.window.decorView, R.id.tv_total_amount)
            val dialog = openCoupons(activity)
            apply(dialog, "")
            assertEquals("Enter Coupon Code", ShadowToast.getTextOfLatestToast())
            apply(dialog, "a1b2c3d4")
            // Waits until the toast changes or the dialog closes, so a code that is wrongly
            // accepted fails the asserts below instead of hanging.
            BackendSupport.idleUntil { ShadowToast.getTextOfLatestToast() != "Enter Coupon Code" || !dialog.isAdded }
            assertEquals("Coupon amount mismatch with current booking amount.", ShadowToast.getTextOfLatestToast())
            // The total is unchanged, no discount row shows, and the dialog stays open for another
            // try.
            assertEquals(total, text(activity.window.decorView, R.id.tv_total_amount))
            assertFalse(activity.llCouponDiscount.visibility == View.VISIBLE)
            assertTrue(dialog.isAdded)
        }
    }
}
