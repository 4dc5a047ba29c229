/*
 * Shows the logged-in user's appointments of type 3 in a list, and opens a detail dialog when the
 * adapter reports a tap on an item. initView caches the views, attaches this fragment to the
 * presenter and then calls setUp. setUp starts the shimmer placeholder, wires the adapter and
 * sends the user id with type 3 to presenter.getAllAppointments. The IView callbacks
 * onSuccessBookedAppointmentRes and onError both stop and hide the shimmer. Only the success path
 * decides whether the list or the empty-state view is shown.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import java.util.Locale

class AppointmentHistoryFragment : BaseFragment(), IView, View.OnClickListener {

    var mContext: Context? = null
    var mView: View? = null
    val presenter: Presenter<AppointmentHistoryFragment> = Presenter()
    lateinit var rvAppointmentList: RecyclerView
    lateinit var appointmentListAdapter: AppointmentListAdapter
    /**
     * Starts as an empty list owned by the adapter, then is replaced by the response list in
     * onSuccessBookedAppointmentRes.
     */
    lateinit var appointmentList: ArrayList<BookedAppointment>
    private lateinit var shimmerViewContainer: ShimmerFrameLayout
    private lateinit var  noRecordFoundView: LinearLayout


    override fun initView(view: View) {
        mView = view
        mContext = requireContext()

        rvAppointmentList = view.findViewById(R.id.rv_appointment_list)
        shimmerViewContainer = view.findViewById(R.id.shimmerLayout)
        noRecordFoundView = view.findViewById(R.id.view_no_record_found)

        // Attaching before setUp means the view is attached to the presenter before
        // getAllAppointments is called.
        presenter.attachView(this)

        setUp()

    }

    private fun setUp() {

        // Keeps running until onSuccessBookedAppointmentRes or onError stops it.
        shimmerViewContainer.startShimmer()

        appointmentList = ArrayList()
        rvAppointmentList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvAppointmentList.itemAnimator = DefaultItemAnimator()
        rvAppointmentList.isNestedScrollingEnabled = false

        // The 3 given to the adapter matches the "type" 3 sent in the request, and onSelect is
        // empty, so selecting an item does nothing here.
        appointmentListAdapter = AppointmentListAdapter(mContext!!, 3, appointmentList, object :
            AppointmentListAdapter.OnClick{
            override fun showDetails(item: BookedAppointment) {
                displayAppointmentDetails(item)
            }

            override fun onSelect(item: BookedAppointment) {

            }
        })
        rvAppointmentList.adapter = appointmentListAdapter

        val sessionManager = SessionManager(mContext!!)
        // This screen assumes a logged-in user.
        val userDetails = sessionManager.getSessionDetails()
        val userId = userDetails["userId"]
        val jsonObject = JsonObject()
        jsonObject.addProperty("user_id", userId)
        jsonObject.addProperty("type", 3)

        presenter.getAllAppointments(jsonObject)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_appointment_history
    }


    override fun onSuccessBookedAppointmentRes(responce: BaseResponce<BookedAppointment>) {

        // The response list replaces the field, and the same list is then handed to the adapter in
        // both branches.
        appointmentList = responce.data

        // Both branches refresh the adapter and hide the shimmer; they differ only in whether the
        // list or the no-record view is made visible.
        if(appointmentList.size > 0){
            appointmentListAdapter.updateData(appointmentList)
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            rvAppointmentList.visibility = View.VISIBLE
            noRecordFoundView.visibility = View.GONE
        }else{
            appointmentListAdapter.updateData(appointmentList)
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            rvAppointmentList.visibility = View.GONE
            noRecordFoundView.visibility = View.VISIBLE

        }
    }

    /**
     * Parses inputDate as yyyy-MM-dd and reformats it with the given pattern. Input that fails to
     * parse is returned unchanged, with the stack trace printed.
     */
    private fun dateFormater(inputDate: String, format: String): String {
        var outputDateString = inputDate
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            val outputFormat = SimpleDateFormat(format, Locale.getDefault());

            val date = inputFormat.parse(inputDate);
            outputDateString = outputFormat.format(date);


        }catch (exp: java.lang.Exception){
            exp.printStackTrace()
        }

        return outputDateString

    }


    private fun displayAppointmentDetails(item: BookedAppointment) {

        val binding = DialogTicketDetailsBinding.inflate(LayoutInflater.from(context))
        val view = binding.root

        val dialog = Dialog(mContext!!)
        dialog.setContentView(view)
        // These window settings are applied after setContentView and before show.
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        // The string templates turn a null slot time into the text "null" before it reaches
        // Utility.timeFormator. The start and end times are joined with " - ".
        val appointmentTime = "${Utility.timeFormator("${item.slotVisitStartTime}")} - ${Utility.timeFormator("${item.slotVisitEndTime}")}"

        binding.tvDoctorName.text = "${item.doctorFirstName} ${item.doctorLastName}"
        binding.tvSpecialistName.text = item.specialtyName
        // slotDate!! throws if the item has no slot date, so the dialog is never shown in that
        // case.
        binding.tvAppointmentDate.text = this.dateFormater(item.slotDate!!, "MMM dd, yyyy") + " | " + appointmentTime
        binding.tvVisitCharge.text = "Visit Charge : ${item.doctorFee}"
        binding.tvName.text = item.patientName
        binding.tvNumber.text = item.patientNumber
        binding.tvAge.text = "Age : ${item.patientAge}"
        binding.tvGender.text = "Gender : ${item.patientGender}"
        // The displayed booking id is sno offset by 10000, so sno 42 shows as 10042. A null sno
        // throws.
        binding.tvBookingId.text = "Booking ID : ${item.sno!! + 10000}"
        binding.tvBookingFee.text = "Rs. ${item.booking_fee}"
        binding.tvTranFee.text = "Rs.${item.tranFee}"
        binding.tvTotalAmount.text = "Rs.${item.paymentAmount}"


        // The status is always shown as Completed with the done colour, and the remaining-amount
        // message is always hidden, whatever the item's fields hold.
        binding.tvRemainingAmountMsg.visibility = View.GONE
        binding.tvStatus.text = "Completed"
        binding.tvStatus.setTextColor(ContextCompat.getColor(mContext!!, R.color.appointment_done))

        binding.btnDismiss.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

    }


    /**
     * Ends the loading state but leaves the list and no-record views as they were, so neither is
     * switched on after a failed load.
     */
    override fun onError(t: Throwable) {
        onErrorBase(t)
        hideLoading()
        shimmerViewContainer.stopShimmer()
        shimmerViewContainer.visibility = View.GONE
    }


    /**
     * Returns the fragment's host activity, which is null while the fragment is not attached.
     */
    override fun activity(): Activity? {
        return activity
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

}
