/*
 * Shows the signed-in user's cancelled appointments in a list and lets the user open dialogs for
 * an appointment's details, for generating a coupon, or for viewing an existing coupon. initView
 * binds the views, attaches the fragment to the presenter and builds the adapter through setUp.
 * onResume then sends the list request using the session's user id. The IView callbacks
 * onSuccessCancelledAppointmentRes, onSuccessGetCoupon and onError stop the shimmer placeholder or
 * loading indicator, then fill the list or show a dialog or toast. Several methods force-unwrap
 * mContext, which is set only in initView, so initView must run before them.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.data.network.model.responce.Coupon
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.databinding.DialogCouponCodeBinding
import com.fennotix.toe.databinding.DialogTicketDetailsBinding
import com.fennotix.toe.ui.adapter.CancelledAppointmentListAdapter
import com.fennotix.toe.utils.Utility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CancelledAppointmentFragment : BaseFragment(), IView,
    View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_cancelled_appointment
    }

    lateinit var appointmentListAdapter: CancelledAppointmentListAdapter
    lateinit var rvAppointmentList: RecyclerView
    private lateinit var shimmerViewContainer: ShimmerFrameLayout
    private lateinit var noRecordFoundView: LinearLayout
    val presenter = Presenter<CancelledAppointmentFragment>()
    /**
     * Replaced by the response data in onSuccessCancelledAppointmentRes and passed to the adapter
     * through updateData.
     */
    lateinit var appointmentList: ArrayList<CancelledAppointment>
    var mView: View? = null
    var mContext: Context? = null

    override fun initView(view: View) {
        mView = view
        mContext = requireContext()
        rvAppointmentList = view.findViewById(R.id.rv_appointment_list)
        shimmerViewContainer = view.findViewById(R.id.shimmerLayout)
        noRecordFoundView = view.findViewById(R.id.view_no_record_found)
        // Attached before setUp, because the adapter's generateCode callback and onResume both
        // send requests through the presenter.
        presenter.attachView(this)
        setUp()
    }


    private fun setUp() {
        // The shimmer runs until the list callback or onError stops it and hides it.
        shimmerViewContainer.startShimmer()
        // Starts empty so the adapter has a list to bind before the first response arrives.
        appointmentList = ArrayList()
        rvAppointmentList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvAppointmentList.itemAnimator = DefaultItemAnimator()
        rvAppointmentList.isNestedScrollingEnabled = false
        appointmentListAdapter =
            CancelledAppointmentListAdapter(mContext!!, appointmentList, object : CancelledAppointmentListAdapter.OnClick {
                override fun viewDetails(item: CancelledAppointment) {
                    displayAppointmentDetails(item)
                }

                override fun generateCode(item: CancelledAppointment) {
                    val request = JsonObject()
                    // The appointment id is sent under the key "id". Loading is shown after the
                    // request is sent and is hidden in onSuccessGetCoupon or onError.
                    request.addProperty("id", item.apppointmentId)
                    presenter.generateCouponCode(request)
                    showLoading()
                }

                override fun viewCode(item: CancelledAppointment) {
                    // String templates turn a null coupon code or amount into the text "null"
                    // rather than failing.
                    showCouponCode("${item.coupon_code}", "${item.paymentAmount}")
                }
            })
        rvAppointmentList.adapter = appointmentListAdapter
    }

    override fun onSuccessGetCoupon(responce: Coupon) {
        hideLoading()
        // Only an exact "success" message counts as success, and a null message compares as false.
        // Any other message is shown as a long toast.
        if (responce.message.equals("success")) {
            showCouponCode("${responce.coupon_code}", "${responce.coupon_amount}")
        } else {
            Toast.makeText(mContext, responce.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds a new dialog on each call. Copy puts the code on the clipboard but leaves the dialog
     * open, and only Dismiss or a cancel closes it.
     */
    private fun showCouponCode(couponCode: String, couponAmount: String) {
        val binding = DialogCouponCodeBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        val mDialog = Dialog(mContext!!)
        mDialog.setContentView(view)
        // The dialog's window is force-unwrapped here and on the next line.
        mDialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.setCancelable(true)
        mDialog.show()

        binding.tvCouponAmount.text = couponAmount
        binding.tvCouponCode.text = couponCode

        binding.btnCopy.setOnClickListener {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", couponCode)
            clipboard.setPrimaryClip(clip)
        }

        binding.btnDismiss.setOnClickListener {
            mDialog.dismiss()
        }
    }

    /**
     * Fills a ticket-style dialog from the item's fields. Nothing is fetched, so the dialog shows
     * only what the list response carried.
     */
    private fun displayAppointmentDetails(item: CancelledAppointment) {

        val binding = DialogTicketDetailsBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        val mDialog = Dialog(mContext!!)
        mDialog.setContentView(view)
        mDialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.setCancelable(true)

        // Formats the start and end times separately with Utility.timeFormator and joins them as
        // "start - end".
        var slotTime =
            "${Utility.timeFormator("${item.slotVisitStartTime}")} - ${Utility.timeFormator("${item.slotVisitEndTime}")}"


        binding.tvDoctorName.setText("${item.doctorFirstName} ${item.doctorLastName}")
        binding.tvSpecialistName.setText(item.specialtyName)
        // slotDate is force-unwrapped, so a null date throws before the dialog is shown. A
        // yyyy-MM-dd value is rewritten in the MMM dd, yyyy pattern.
        binding.tvAppointmentDate.setText(
            "${
                dateFormater(
                    item.slotDate!!,
                    "MMM dd, yyyy"
                )
            } | ${slotTime}"
        )
        binding.tvVisitCharge.setText("Visit Charge : ${item.doctorFee}")


        binding.tvName.setText(item.patientName)
        binding.tvNumber.setText(item.patientNumber)
        binding.tvAge.setText("Age : ${item.patientAge}")
        binding.tvGender.setText("Gender : ${item.patientGender}")
        // The displayed booking ID is the serial number offset by 10000
        binding.tvBookingId.setText("Booking ID : ${item.sno!! + 10000}")

        binding.tvBookingFee.setText("Rs. ${item.booking_fee}")
        binding.tvTranFee.setText("Rs.${item.tranFee}")
        binding.tvTotalAmount.setText("Rs.${item.paymentAmount}")
        // Hidden by default. It is shown only for the two statuses checked below.
        binding.tvRemainingAmountMsg.setVisibility(View.GONE)

        // Statuses "4" and "5" show a refund line equal to the booking fee, not the total payment.
        if (item.appointmentStatus == "4" || item.appointmentStatus == "5") {
            binding.tvRemainingAmountMsg.setText("Refund Amount : Rs. ${item.booking_fee}")
            binding.tvRemainingAmountMsg.setVisibility(View.VISIBLE)
        }


        // The status text and colour are fixed, whatever appointmentStatus holds.
        binding.tvStatus.setText("Cancelled")
        val color = ContextCompat.getColor(mContext!!, R.color.below_50)
        binding.tvStatus.setTextColor(color)



        binding.btnDismiss.setOnClickListener {
            mDialog.dismiss()
        }
        // Shown only after every field and the dismiss handler are set.
        mDialog.show()

    }

    /**
     * Parses the input as yyyy-MM-dd and reformats it with the given pattern in the default
     * locale, so month names follow the device language. If parsing fails, the stack trace is
     * printed and the input is returned unchanged.
     */
    private fun dateFormater(inputDate: String, format: String): String {
        var outputDate: String = inputDate
        try {
            val curFormater = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val postFormater = SimpleDateFormat(format, Locale.getDefault())
            val dateObj: Date = curFormater.parse(inputDate)
            outputDate = postFormater.format(dateObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputDate
    }

    override fun onResume() {
        super.onResume()
        // The list is requested again on every resume, so it refreshes when the user comes back to
        // this screen. The context is force-unwrapped, so this throws if it is missing.
        var session_details = SessionManager(mContext!!).getSessionDetails();
        // userId comes from the session map. If the key is absent, the value is null and is added
        // to the request as a JSON null.
        var userId = session_details["userId"]
        val request = JsonObject()
        request.addProperty("user_id", userId)
        presenter.getCancelledAppointments(request)
    }

    override fun onSuccessCancelledAppointmentRes(responce: BaseResponce<CancelledAppointment>) {
        // Both branches pass the data to the adapter and stop the shimmer. They differ only in
        // which view is shown: the list when there is at least one item, and the no-record view
        // when the data is empty.
        appointmentList = responce.data
        if (appointmentList.size > 0) {
            appointmentListAdapter.updateData(appointmentList)
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            rvAppointmentList.visibility = View.VISIBLE;
            noRecordFoundView.visibility = View.GONE
        } else {
            appointmentListAdapter.updateData(appointmentList)
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            rvAppointmentList.visibility = View.GONE
            noRecordFoundView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    override fun activity(): Activity? {
        return getActivity()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    /**
     * Clears the loading indicator and shimmer, but leaves the list and no-record views as they
     * were. A failed first load can therefore show neither view.
     */
    override fun onError(t: Throwable) {
        onErrorBase(t)
        hideLoading()
        shimmerViewContainer.stopShimmer()
        shimmerViewContainer.visibility = View.GONE
    }

}
