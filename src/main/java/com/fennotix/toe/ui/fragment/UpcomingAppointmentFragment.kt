/*
 * Shows the signed-in user's upcoming appointments as a list and opens a detail dialog for any one
 * of them. initView binds the views, attaches the fragment to the presenter, then calls setUp,
 * which starts a shimmer placeholder, wires the adapter to an empty list and sends the
 * appointments request. The presenter answers through onSuccessBookedAppointmentRes or onError.
 * Both stop the shimmer, and the success path also switches between the list and the empty-state
 * view. A row's details callback builds a dialog from that single BookedAppointment.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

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
import com.fennotix.toe.data.network.model.responce.BookedAppointment
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.databinding.DialogTicketDetailsBinding
import com.fennotix.toe.ui.adapter.AppointmentListAdapter
import com.fennotix.toe.utils.Utility

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlin.math.roundToInt

class UpcomingAppointmentFragment : BaseFragment(), IView, View.OnClickListener {
    var mView: View? = null
    var mContext: Context? = null
    val presenter: Presenter<UpcomingAppointmentFragment> = Presenter<UpcomingAppointmentFragment>()
    private lateinit var shimmerViewContainer: ShimmerFrameLayout
    lateinit var appointmentListAdapter: AppointmentListAdapter
    private lateinit var noRecordFoundView: LinearLayout
    lateinit var rvAppointmentList: RecyclerView
    /**
     * Starts as the empty list given to the adapter in setUp. It is later replaced by the response
     * data, so the adapter gets the new list through updateData.
     */
    lateinit var appointmentList: ArrayList<BookedAppointment>

    override fun getLayoutId(): Int {
        return R.layout.fragment_upcoming_appointment
    }

    override fun initView(view: View) {
        mView = view
        mContext = requireContext()
        rvAppointmentList = view.findViewById(R.id.rv_appointment_list)
        shimmerViewContainer = view.findViewById(R.id.shimmerLayout)
        noRecordFoundView = view.findViewById(R.id.view_no_record_found)
        // The fragment is attached before setUp sends the request, so the presenter already has a
        // view when the call is made.
        presenter.attachView(this)
        setUp()
    }

    private fun setUp() {

        shimmerViewContainer.startShimmer()
        appointmentList = ArrayList()

        rvAppointmentList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvAppointmentList.itemAnimator = DefaultItemAnimator()
        rvAppointmentList.isNestedScrollingEnabled = false
        // The mContext!! here holds because initView set mContext from requireContext just before.
        // Only showDetails does anything, and the onSelect callback is ignored.
        appointmentListAdapter = AppointmentListAdapter(mContext!!,
            1,
            appointmentList,
            object : AppointmentListAdapter.OnClick {
                override fun showDetails(item: BookedAppointment) {
                    displayAppointmentDetails(item)
                }

                override fun onSelect(item: BookedAppointment) {
                }
            })
        rvAppointmentList.adapter = appointmentListAdapter

        // If the session has no "userId" entry, userId is null, and Gson's addProperty then stores
        // a JSON null for user_id.
        val userDetails: HashMap<String, String?> =
            SessionManager(mContext!!).getSessionDetails()
        val userId = userDetails["userId"]
        val requestParams = JsonObject()
        requestParams.addProperty("user_id", userId)
        // type 1 requests the upcoming appointments
        requestParams.addProperty("type", 1)
        presenter.getAllAppointments(requestParams)
    }

    private fun displayAppointmentDetails(item: BookedAppointment) {
        val binding: DialogTicketDetailsBinding =
            DialogTicketDetailsBinding.inflate(LayoutInflater.from(context))
        val view: View = binding.root

        val builder = Dialog(mContext!!)
        builder.setContentView(view)
        builder.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder.setCancelable(true)

        // Gives a range such as "start - end", with each end passed through Utility.timeFormator.
        val timeSlot: String = Utility.timeFormator(item.slotVisitStartTime.toString()) +
            " - " + Utility.timeFormator(item.slotVisitEndTime.toString())
        binding.tvDoctorName.text = item.doctorFirstName + " " + item.doctorLastName
        binding.tvSpecialistName.text = item.specialtyName
        // The slotDate!! throws if the date is null. A value that fails to parse is shown
        // unchanged (see dateFormater).
        binding.tvAppointmentDate.text =
            dateFormater(item.slotDate!!, "MMM dd, yyyy") + " | " + timeSlot

        binding.tvVisitCharge.text =
            "Visit Charge : ${item.doctorFee}"
        binding.tvName.text = item.patientName
        binding.tvNumber.text = item.patientNumber
        binding.tvAge.text =
            "Age : ${item.patientAge}"
        binding.tvGender.text =
            "Gender : ${item.patientGender}"
        binding.tvBookingId.text =
            "Booking ID : ${(item.sno!! + 10000)}"
        binding.tvBookingFee.text = "Rs. ${item.booking_fee}"
        binding.tvTranFee.text = "Rs.${item.tranFee}"
        binding.tvTotalAmount.text = "Rs.${item.paymentAmount}"
        // The balance is doctorFee minus booking_fee, and both must be non-null. For a fee of 500
        // and a booking fee of 50 it is 450, shown rounded. Anything below 1, including zero or a
        // negative amount, hides the message.
        val remainingAmount = item.doctorFee!!.toFloat() - item.booking_fee!!.toFloat()
        if (remainingAmount < 1) {
            binding.tvRemainingAmountMsg.visibility = View.GONE
        } else {
            binding.tvRemainingAmountMsg.text =
                "The remaining amount [<b> Rs. " +
                        remainingAmount.roundToInt() + " </b>] will be paid at the hospital."
            // The text is first set as a raw string containing <b> tags and is then re-parsed with
            // Html.fromHtml, so the amount renders in bold.
            binding.tvRemainingAmountMsg.text =
                Html.fromHtml(binding.tvRemainingAmountMsg.text.toString(), Html.FROM_HTML_MODE_LEGACY)
            binding.tvRemainingAmountMsg.visibility = View.VISIBLE
        }

        // A status other than "1", "2" or "3" leaves tvStatus with whatever text and color the
        // layout defines.
        when (item.appointmentStatus) {
            "1" -> {
                binding.tvStatus.text = "Booked"
                binding.tvStatus.setTextColor(ContextCompat.getColor(mContext!!, R.color.above_75))
            }
            "2" -> {
                binding.tvStatus.text = "Pending"
                binding.tvStatus.setTextColor(ContextCompat.getColor(mContext!!, R.color.above_50))
            }
            "3" -> {
                binding.tvStatus.text = "Cancelled"
                binding.tvStatus.setTextColor(ContextCompat.getColor(mContext!!, R.color.below_50))
            }
        }
        binding.btnDismiss.setOnClickListener {
            builder.dismiss()
        }
        builder.show()
    }

    /**
     * Parses inputDate as yyyy-MM-dd and re-formats it with the given pattern, both using the
     * default locale, so month names follow the device language. On any parse or format exception,
     * the original string is returned.
     */
    private fun dateFormater(inputDate: String, format: String): String {
        var formattedDate: String = inputDate
        try {
            val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat: SimpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            val date: Date = inputFormat.parse(inputDate)!!
            formattedDate = outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formattedDate
    }

    /**
     * No view IDs are handled yet. The view!! still throws if the view is null.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            else -> {
            }
        }
    }

    override fun activity(): Activity? {
        return activity
    }

    /**
     * Both branches pass the new list to the adapter and stop the shimmer. They differ only in
     * showing the list when it has items, or the no-record view when it is empty.
     */
    override fun onSuccessBookedAppointmentRes(responce: BaseResponce<BookedAppointment>) {
        appointmentList = responce.data
        if (appointmentList.size > 0) {
            appointmentListAdapter.updateData(appointmentList)
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            rvAppointmentList.visibility = View.VISIBLE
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
     * The shimmer is hidden, but the list and the no-record view keep their current visibility.
     */
    override fun onError(e: Throwable) {
        onErrorBase(e)
        hideLoading()
        shimmerViewContainer.stopShimmer()
        shimmerViewContainer.visibility = View.GONE
    }
}
