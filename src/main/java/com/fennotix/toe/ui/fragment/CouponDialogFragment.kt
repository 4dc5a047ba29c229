/*
 * Shows a full-screen dialog where the user either types a coupon code or works from a list of
 * cancelled appointments. The host supplies a Context and a CallBack first. Typed codes and coupon
 * requests go back through that CallBack, and the host then pushes the new list in through
 * updateCouponList. Row actions from CouponListAdapter either open a ticket-details popup or a
 * popup showing the coupon code and amount, each a plain Dialog over this one. The list adapter
 * exists only once onViewCreated has run setupView.
 */
package com.fennotix.toe.ui.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.databinding.DialogCouponCodeBinding
import com.fennotix.toe.databinding.DialogCouponsBinding
import com.fennotix.toe.databinding.DialogTicketDetailsBinding
import com.fennotix.toe.ui.adapter.CouponListAdapter
import com.fennotix.toe.utils.Utility
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * mContext and listener are lateinit, so setUpData and setUpCallBack must both run before the view
 * is created; setupView reads mContext right away. A dialog that the system rebuilds without them
 * closes itself.
 */
class CouponDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView and read by setupView and its click handlers.
     */
    private lateinit var binding: DialogCouponsBinding

    lateinit var mContext: Context
    lateinit var listener: CallBack
    /**
     * Created in setupView, starting with an empty list.
     */
    lateinit var adapter: CouponListAdapter

    /**
     * Keeps the base dialog and only sets its window animation; the safe calls skip that step when
     * there is no window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.sliderdialogAnimation

        return dialog
    }

    /**
     * Implemented by the host. applyCouponCode receives the typed code in lower case, and
     * generateCoupon receives the row the adapter passes to generateCode.
     */
    interface CallBack {
        fun applyCouponCode(code: String)
        fun generateCoupon(item: CancelledAppointment)
    }

    fun setUpData(context: Context) {
        mContext = context
    }

    fun setUpCallBack(lis: CallBack) {
        listener = lis
    }

    /**
     * Hands the rows to the adapter made in setupView, so this must come after onViewCreated; an
     * earlier call throws on the unset lateinit adapter.
     */
    fun updateCouponList(list: ArrayList<CancelledAppointment>) {
        adapter.updateData(list)
    }

    /**
     * Overriding getTheme applies FullViewDialogTheme without callers passing a style.
     */
    override fun getTheme(): Int {
        return R.style.FullViewDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCouponsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system after the screen is recreated, the dialog has neither context nor
        // callback, so it closes; Apply coupon on the new screen opens a set-up one.
        if (!::listener.isInitialized) return dismiss()

        setupView()

    }

    private fun setupView() {
        binding.ibtnBack.setOnClickListener {
            dismiss()
        }

        // Empty input shows a toast and never reaches the listener. Otherwise the text is
        // lowercased first, so "SAVE10" arrives at applyCouponCode as "save10".
        binding.btnApply.setOnClickListener {
            val text: Editable = binding.tvCouponCode.text
            if (text.isNotEmpty()) {
                listener.applyCouponCode(text.toString().lowercase())
            } else {
                Toast.makeText(mContext, "Enter Coupon Code", Toast.LENGTH_LONG).show()
            }
        }

        binding.rvCoupons.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.rvCoupons.itemAnimator = DefaultItemAnimator()
        binding.rvCoupons.isNestedScrollingEnabled = true

        // The details and code popups are handled inside this fragment, while coupon generation is
        // sent to the host's listener.
        adapter = CouponListAdapter(mContext, ArrayList(), object : CouponListAdapter.OnClick{
            override fun viewDetails(item: CancelledAppointment) {
                displayAppointmentDetails(item)
            }

            override fun generateCode(item: CancelledAppointment) {
                listener.generateCoupon(item)
            }

            override fun viewCode(item: CancelledAppointment) {
                // Kotlin's toString on a null coupon_code or paymentAmount yields the text "null",
                // which is then shown.
                showCouponCode(
                    item.coupon_code.toString(),
                    item.paymentAmount.toString()
                )
            }
        })
        binding.rvCoupons.adapter = adapter
    }

    /**
     * Builds a separate cancellable popup. The copy button puts the code on the clipboard but
     * leaves the popup open; Dismiss or cancelling closes it.
     */
    fun showCouponCode(couponCode: String, couponAmount: String) {
        var binding = DialogCouponCodeBinding.inflate(LayoutInflater.from(context))

        val root: View = binding.root
        val dialog: Dialog = Dialog(mContext)
        dialog.setContentView(root)

        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.show()

        binding.tvCouponAmount.text = couponAmount
        binding.tvCouponCode.text = couponCode
        binding.btnCopy.setOnClickListener {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip holds the code as plain text under the fixed label "label".
            val clip = ClipData.newPlainText("label", couponCode)
            clipboard.setPrimaryClip(clip)
        }
        binding.btnDismiss.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Builds the ticket-details popup from one appointment and fills every field before showing
     * it.
     */
    private fun displayAppointmentDetails(item: CancelledAppointment) {
        var binding = DialogTicketDetailsBinding.inflate(LayoutInflater.from(context))

        val root: View = binding.root
        val dialog: Dialog = Dialog(mContext)
        dialog.setContentView(root)

        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        val fromTime = Utility.timeFormator(item.slotVisitStartTime.toString())
        val toTime = Utility.timeFormator(item.slotVisitEndTime.toString())
        val slotTime = "$fromTime - $toTime"
        binding.tvDoctorName.text = "${item.doctorFirstName} ${item.doctorLastName}"
        binding.tvSpecialistName.text = item.specialtyName
        binding.tvAppointmentDate.text =
            dateFormater(item.slotDate!!, "MMM dd, yyyy") + " | " + slotTime

        binding.tvVisitCharge.text = "Visit Charge : ${item.doctorFee}"
        binding.tvName.text = item.patientName
        binding.tvNumber.text = item.patientNumber
        binding.tvAge.text = "Age : ${item.patientAge}"
        binding.tvGender.text = ("Gender : ${item.patientGender}")
        binding.tvBookingFee.text = "Rs. ${item.booking_fee}"
        binding.tvTranFee.text = "Rs.${item.tranFee}"
        binding.tvTotalAmount.text = "Rs.${item.paymentAmount}"

        // The remaining-amount message is always hidden in this popup.
        binding.tvRemainingAmountMsg.visibility = View.GONE

        // Status "1" shows Booked in above_75, "2" shows Pending in above_50 and "3" shows
        // Cancelled in below_50. Any other value leaves tvStatus with its layout text and color.
        when (item.appointmentStatus) {
            "1" -> {
                binding.tvStatus.text = "Booked"
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.above_75
                    )
                )
            }
            "2" -> {
                binding.tvStatus.text = "Pending"
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.above_50
                    )
                )
            }
            "3" -> {
                binding.tvStatus.text = "Cancelled"
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.below_50
                    )
                )
            }
            else -> {}
        }

        binding.btnDismiss.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

    }

    // Reformats a yyyy-MM-dd date; the input is returned unchanged if it can't be parsed.
    private fun dateFormater(inputDate: String, format: String): String {
        // Starts as the input, so when parsing or formatting throws, the catch falls through and
        // the original string is returned.
        var outputDate = inputDate
        try {
            // Both formatters are built on each call with the device's default locale, so month
            // names in the output follow that locale.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat(format, Locale.getDefault())
            val date = inputFormat.parse(inputDate)
            outputDate = outputFormat.format(date)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputDate
    }

    companion object {
        const val TAG: String = "CouponDialogFragment"
        /**
         * Takes no arguments and sets nothing. setUpData and setUpCallBack still have to be called
         * on the result before its view is created.
         */
        fun newInstance(): CouponDialogFragment {
            return CouponDialogFragment()
        }
    }


}
