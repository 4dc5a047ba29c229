/*
 * Shows the booking summary for one doctor appointment before payment and then starts the booking.
 * The doctor comes from the intent extra "doctor", while the slot, date, pregnancy flag and
 * patient list come from the shared AppConstants.appointmentDetails. From these fees, setUp works
 * out totalPaymentAmount, which a later coupon check compares against. The coupon dialog and the
 * booking request both go through the Presenter, whose callbacks land back here and, on a
 * successful booking, open PaymentProcessActivity. Coupon state (isCouponApplied,
 * appliedCouponCode) is kept in fields and read when the booking request is built.
 */
package com.fennotix.toe.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.request.Appointment
import com.fennotix.toe.data.network.model.responce.AddedPatient
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.data.network.model.responce.Coupon
import com.fennotix.toe.data.network.model.responce.CreateOrderRes
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.data.network.model.responce.VerifyCoupon
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.adapter.FinalAddedMenberAdapter
import com.fennotix.toe.ui.fragment.CouponDialogFragment
import com.fennotix.toe.utils.AppConstants
import com.fennotix.toe.utils.AppointmentOrderStatus

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the Presenter's view, so its onSuccess and onError callbacks report the results of the
 * network calls made here. It also handles the clicks on back, pay and apply coupon.
 */
class AppointmentDetailActivity : BaseActivity(), IView, View.OnClickListener {

    private val TAG = "AppointmentDetailActivity"

    lateinit var mContext : Context
    lateinit var ivProfile :ImageView
    lateinit var tvDoctorName :TextView
    lateinit var tvFee :TextView
    lateinit var tvBookingFee :TextView
    lateinit var tvTotalAmount :TextView
    lateinit var tvTranFee :TextView
    lateinit var tvSpeciality :TextView
    lateinit var tvExp :TextView
    lateinit var tvSlotDate :TextView
    lateinit var tvSlot :TextView
    lateinit var tvRemainingAmountMsg :TextView
    lateinit var iBtnBack :ImageButton
    lateinit var btnProccedToPay :Button
    lateinit var btnApplyCoupon : LinearLayout
    lateinit var llCouponDiscount : LinearLayout
    lateinit var tvCouponDiscount : TextView

    /**
     * Attached in initView before any request is sent, so every Presenter callback can reach this
     * screen.
     */
    private  var presenter: Presenter<AppointmentDetailActivity> = Presenter()

    lateinit var rvAddedPatient: RecyclerView
    lateinit var addedPatientListAdapter: FinalAddedMenberAdapter
    lateinit var addedpatientList: ArrayList<AddedPatient>

    /**
     * Only assigned when the apply-coupon area is tapped, so the coupon callbacks below rely on
     * that tap having come first.
     */
    lateinit var couponDialog: CouponDialogFragment
    /**
     * Holds the code last sent for checking, whether or not it passed.
     */
    var couponCode  = ""
    /**
     * Copied from couponCode only after the amount check in onSuccessVerifyCoupon succeeds, and
     * sent with the booking.
     */
    var appliedCouponCode  = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_appointment_details
    }

    /**
     * The views are looked up before setUp runs, because setUp writes to them straight away.
     */
    override fun initView() {
        mContext = this
        presenter.attachView(this)

        iBtnBack = findViewById(R.id.ibtn_back)
        btnProccedToPay = findViewById(R.id.btn_procced_to_pay)
        ivProfile = findViewById(R.id.iv_profile)
        tvDoctorName = findViewById(R.id.tv_name)
        tvSpeciality = findViewById(R.id.tv_speciality)
        tvExp = findViewById(R.id.tv_exp)
        tvSlotDate = findViewById(R.id.tv_appointment_date)
        tvSlot = findViewById(R.id.tv_selected_slot)
        tvRemainingAmountMsg = findViewById(R.id.tv_remaining_amount_msg)
        rvAddedPatient = findViewById(R.id.rv_added_patient)
        tvFee = findViewById(R.id.tv_doctor_fee)
        tvBookingFee = findViewById(R.id.tv_booking_fee)
        tvTotalAmount = findViewById(R.id.tv_total_amount)
        tvTranFee = findViewById(R.id.tv_tran_fee)
        btnApplyCoupon = findViewById(R.id.ll_apply_coupon)
        llCouponDiscount = findViewById(R.id.ll_coupon_discount)
        tvCouponDiscount = findViewById(R.id.tv_coupon_discount)

        iBtnBack.setOnClickListener(this)
        btnProccedToPay.setOnClickListener(this)
        btnApplyCoupon.setOnClickListener(this)

        // The discount row stays hidden until setCouponAmount shows it.
        llCouponDiscount.visibility = View.GONE


        setUp()
    }
    /**
     * Fills the screen from the intent doctor and shared appointment details, and fixes
     * totalPaymentAmount, the value later coupons must match. Both the "doctor" extra and the
     * patient list must be present, or the non-null assertions throw.
     */
    private fun setUp() {
        val doctorInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("doctor", Doctor::class.java)!!
        } else {
            intent.getParcelableExtra("doctor")!!
        }

        // The list comes from the shared appointmentDetails and must be set before this screen
        // opens.
        addedpatientList = AppConstants.appointmentDetails.patientList!!


        // Tries a remote photo only when a non-empty URL exists; otherwise the default image is
        // chosen by gender.
        if (doctorInfo.img_url != null && doctorInfo.img_url!!.length > 0 && doctorInfo.img_url!=""){
            if (ivProfile != null) {
                try {
                    val requestBuilder = Glide.with(mContext)
                        .load(doctorInfo.img_url)

                    // A gender of "f", in any case, picks the female default for both the
                    // placeholder and the error image.
                    if (doctorInfo.doctor_gender.equals("f",true))
                    { requestBuilder.placeholder(R.drawable.img_female_doctor)
                        requestBuilder.error(R.drawable.img_female_doctor) }
                    else {
                        requestBuilder.placeholder(R.drawable.img_doctor)
                        requestBuilder.error(R.drawable.img_doctor) }

                    requestBuilder.into(ivProfile)

                } catch (e: Exception) {
                    Log.e("GlideError", "Error loading image: ${e.message}")
                    // Fall back to the gender-specific default image
                    if (doctorInfo.doctor_gender.equals("f",true))
                    { ivProfile.setImageResource(R.drawable.img_female_doctor) }
                    else {
                        ivProfile.setImageResource(R.drawable.img_doctor) }
                }
            }
        } else {
            if (doctorInfo.doctor_gender.equals("f",true))
            { ivProfile.setImageResource(R.drawable.img_female_doctor) }
            else {
                ivProfile.setImageResource(R.drawable.img_doctor) }
        }

        val firstName = doctorInfo.doctorFirstName
        val lastName = doctorInfo.doctorLastName
        val exp = doctorInfo.doctorExp
        tvDoctorName.text = "$firstName $lastName"
        tvSpeciality.text = doctorInfo.specialtyName
        tvExp.text = "Exp : $exp yr"
        tvFee.text = "Visit Charge  : ${doctorInfo.doctorFee}"

        val doctorFee : Float = doctorInfo.doctorFee!!.toFloat()
        val bookingFee : Float = doctorInfo.booking_fee!!.toFloat()

        // The part of the visit charge not paid online; for example, a fee of 500 and a booking
        // fee of 100 leave 400.
        val remainingAmount : Float = doctorFee - bookingFee

        // Below 1 rupee, which includes the case where the booking fee covers the whole visit, the
        // message is hidden.
        if (remainingAmount < 1){
            tvRemainingAmountMsg.visibility = View.GONE
        }
        else {
            tvRemainingAmountMsg.text =
                "The remaining amount [<b> Rs. ${remainingAmount.roundToInt()} </b>] will be paid at the hospital."
            // Reparses the text just set, so the bold tags around the amount show as formatting
            // rather than as literal text.
            tvRemainingAmountMsg.text =
                Html.fromHtml(tvRemainingAmountMsg.text.toString(), Html.FROM_HTML_MODE_LEGACY)
            tvRemainingAmountMsg.visibility = View.VISIBLE
        }

        val vender_fee : Double = doctorInfo.vender_fee!!.toFloat().toDouble()
        // Multiplies by 1.18 to add 18% on top of the vendor fee.
        val fee_with_gst: Double = vender_fee * 1.18
        // Adds 2% of the booking fee plus the taxed vendor fee to the taxed vendor fee. With a
        // booking fee of 100 and a vendor fee of 10: fee_with_gst = 11.8, 2% of 111.8 = 2.236, so
        // the transaction fee is 14.036, shown as 14.
        val transaction_fees: Double = (bookingFee+fee_with_gst) * 0.02 + fee_with_gst


        // Continuing the example, 100 + 14 gives a total of 114. The booking fee is converted to
        // an integer, while only the transaction fee is rounded.
        totalPaymentAmount = doctorInfo.booking_fee!!.toInt()+(transaction_fees.roundToInt())

        tvBookingFee.text = "Rs. ${doctorInfo.booking_fee}"
        tvTranFee.text = "Rs. ${transaction_fees.roundToInt()}"
        tvTotalAmount.text = "Rs. ${totalPaymentAmount}"
        tvSlotDate.text = AppConstants.appointmentDetails.formatedDate
        tvSlot.text =  AppConstants.appointmentDetails.formatedSlot


        rvAddedPatient.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvAddedPatient.itemAnimator = DefaultItemAnimator()
        rvAddedPatient.isNestedScrollingEnabled = false
        addedPatientListAdapter = FinalAddedMenberAdapter(mContext, addedpatientList)
        rvAddedPatient.adapter = addedPatientListAdapter
    }

    /**
     * A "success" status is checked case-insensitively. Any other status only shows the server
     * message, and the screen stays open.
     */
    override fun onSuccessCreateAppointmentRes(response: CreateOrderRes) {
        hideLoading()
        if(response.status.equals("success",true)){
            val resData = response.body!!
            // The body is re-read through its string form with org.json. getString throws
            // JSONException if a key below is missing.
            val responseObject = JSONObject(resData.toString())

            // An already booked result passes only the type on. Any other type also forwards the
            // gateway, the request and order ids, and the payment session id that the payment
            // screen needs.
            if (responseObject.getString("type") == AppointmentOrderStatus.booked.toString()){
                val bundle = Bundle()
                bundle.putString("type",responseObject.getString("type"))
                val intent = Intent(mContext, PaymentProcessActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }else{
                val bundle = Bundle()
                bundle.putString("gateway",responseObject.getString("gateway"))
                bundle.putString("type",responseObject.getString("type"))
                bundle.putString("req_id",responseObject.getString("req_id"))
                bundle.putString("order_id",responseObject.getString("order_id"))
                bundle.putString("session_id",responseObject.getString("payment_session_id"))
                val intent = Intent(mContext, PaymentProcessActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }else{
            Toast.makeText(mContext,response.message,Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Returns true only when the whole string parses as a JSON object. An array or a malformed
     * string gives false.
     */
    fun isJSON(response: String): Boolean {
        var valid = false
        try {
            JSONObject(response)
            valid = true
        } catch (e: JSONException) {
            // Not a JSON object
        }
        return valid
    }

    override fun onError(e: Throwable) {
        hideLoading()
        onErrorBase(e)
    }

    /**
     * Set once in setUp; coupon verification requires an exact match with this value.
     */
    var totalPaymentAmount = 0
    var couponAmount = 0
    /**
     * Holds 0 or 1 and is sent as text in the booking request.
     */
    var isCouponApplied = 0
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_procced_to_pay ->{
                createAppointmentReq()
            }
            R.id.ibtn_back ->{
                onBackPressed()
            }
            R.id.ll_apply_coupon ->{
                // The coupon list is requested for the logged-in user's id from the stored
                // session.
                val sessionDetails = SessionManager(mContext).getSessionDetails()
                val id: String? = sessionDetails["userId"]
                val jsonObject = JsonObject()
                jsonObject.addProperty("user_id",id)
                couponDialog = CouponDialogFragment.newInstance()
                couponDialog.setUpData(mContext)
                couponDialog.setUpCallBack(object : CouponDialogFragment.CallBack {
                    // Asks the server to turn the chosen cancelled appointment into a coupon. The
                    // reply arrives in onSuccessGetCoupon.
                    override fun generateCoupon(couponItem: CancelledAppointment) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("id",couponItem.apppointmentId)
                        presenter.generateCouponCode(jsonObject)
                        showLoading()
                    }

                    override fun applyCouponCode(code: String) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("coupon_code",code)
                        // The code is remembered before the request is sent, so setCouponAmount
                        // can record it once the server verifies it.
                        couponCode  = code
                        presenter.verifyCouponCode(jsonObject)
                        showLoading()
                    }

                })
                couponDialog.show(supportFragmentManager, "CouponDialogFragment");
                // Asked after show, so the dialog's list exists before the reply lands.
                presenter.getCouponList(jsonObject)
            }
        }
    }

    override fun onSuccessCouponList(response: BaseResponce<CancelledAppointment>) {
        // An empty list leaves the dialog's list unchanged.
        if (response.data.isNotEmpty()){
            couponDialog.updateCouponList(response.data)
        }
    }

    override fun onSuccessGetCoupon(response: Coupon) {
        hideLoading()
        // This comparison is an exact, case-sensitive match on "success", unlike the status check
        // in onSuccessCreateAppointmentRes.
        if (response.message == "success") {
            couponDialog.showCouponCode(response.coupon_code.toString(),response.coupon_amount.toString())
        } else {
            Toast.makeText(mContext, response.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onSuccessVerifyCoupon(response: VerifyCoupon) {
        hideLoading()
        if (response.message == "success") {
            val amt = response.amount.toString().toFloat()
            // Accepts only a coupon worth the full total. Math.rint rounds to the nearest whole
            // number, with ties going to the even one, so an amount of 114.4 becomes 114 and
            // matches a total of 114, while 113 is rejected. On a mismatch the dialog stays open.
            if (Math.rint(amt.toDouble()).toFloat() == totalPaymentAmount.toFloat())
            {
                setCouponAmount(response.amount.toString())
                couponDialog.dismiss()
            }else{
                Toast.makeText(
                    mContext,
                    "Coupon amount mismatch with current booking amount.",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            Toast.makeText(mContext, response.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun setCouponAmount(amount: String) {
        llCouponDiscount.visibility = View.VISIBLE
        tvCouponDiscount.text = "-$amount"
        // The total is shown as 0 because only coupons equal to the full total reach this point.
        tvTotalAmount.text = "0"
        isCouponApplied = 1
        // The amount is stored rounded the same way as in the verification check.
        couponAmount = Math.rint(amount.toDouble()).toInt()
        appliedCouponCode = couponCode
    }

    /**
     * Builds the booking from the shared appointment details and sends it; the reply arrives in
     * onSuccessCreateAppointmentRes. The loading state shown here is cleared there or in onError.
     */
    private fun createAppointmentReq() {

        // The booking date is today's date in day-month-year form, not the date of the slot, which
        // is sent separately as slot_id.
        val currentDate = SimpleDateFormat("dd-MM-yyyy").format(Date())
        val appName = resources.getString(R.string.app_name)
        val request = Appointment()
        request.booking_date = currentDate
        request.slot_id = AppConstants.appointmentDetails.slotId
        request.doctor_id = AppConstants.appointmentDetails.doctorId
        val sessionDetails = SessionManager(mContext).getSessionDetails()
        request.user_id = sessionDetails["userId"]
        // Only the first patient in the list is sent, so the list must contain at least one entry
        // or get(0) throws.
        request.patient_name = AppConstants.appointmentDetails.patientList!!.get(0).name
        request.patient_number = AppConstants.appointmentDetails.patientList!!.get(0).number
        request.patient_age = AppConstants.appointmentDetails.patientList!!.get(0).age
        request.patient_gender = AppConstants.appointmentDetails.patientList!!.get(0).gender
        request.is_she_pregnant = AppConstants.appointmentDetails.isShePregnant
        // Without a verified coupon this sends "0" together with an empty coupon code.
        request.is_coupon_applied = isCouponApplied.toString()
        request.coupon_code = appliedCouponCode
        request.app_name = appName
        showLoading()
        presenter.bookAppointmentReq(request)
    }
}
