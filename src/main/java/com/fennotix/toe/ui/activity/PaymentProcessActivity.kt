/*
 * Shows a progress animation, then swaps in a status panel for an appointment order described by
 * Intent extras. initView reads the extra "type". The booked value goes straight to the success
 * panel. Any other value requires req_id, order_id and session_id, which are handed to
 * PaymentGateway.pay. The gateway's callback wraps its order id and status in a Payment. The
 * Presenter sends that for verification, and its reply arrives in onSuccessVerifyAppointmentRes.
 * onError passes failures to onErrorBase.
 */
package com.fennotix.toe.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.request.Payment
import com.fennotix.toe.data.network.model.responce.CreateOrderRes
import com.fennotix.toe.utils.AppointmentOrderStatus

import gateway.PaymentGateway

import org.json.JSONObject

/**
 * A "booked" order is shown as done at once. Any other order goes to the payment gateway, and its
 * answer is verified with the backend, whose reply type decides success or failure.
 */
class PaymentProcessActivity : BaseActivity(), IView {

    lateinit var mContext: Context
    lateinit var animPayment: View
    lateinit var viewPaymentStatus: View
    lateinit var ivStatus: ImageView
    lateinit var tvMessage: TextView
    lateinit var btnBackToHome: Button

    /**
     * The presenter is attached in initView before any request is made, so its callbacks reach
     * this activity.
     */
    private val presenter = Presenter<PaymentProcessActivity>()

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_process
    }

    override fun initView() {
        mContext = this
        presenter.attachView(this)

        animPayment = findViewById(R.id.anim_payment)
        viewPaymentStatus = findViewById(R.id.view_payment_status)
        ivStatus = findViewById(R.id.iv_status)
        tvMessage = findViewById(R.id.tv_message)
        btnBackToHome = findViewById(R.id.btn_back_to_home)

        // Opens the schedule tab, with nothing left behind to go back to.
        btnBackToHome.setOnClickListener {
            val intent = Intent(mContext, MainActivity::class.java)
            intent.putExtra("type", "ticket")
            // NEW_TASK with CLEAR_TASK removes every activity in the task, including this one,
            // before MainActivity starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }

        if (intent.getStringExtra("type") == AppointmentOrderStatus.booked.toString()) {
            showStatus(true)
        } else {
            // Each !! throws if its extra is absent. A caller starting a non-booked order must
            // therefore put req_id, order_id and session_id.
            val reqId = intent.getStringExtra("req_id")!!
            PaymentGateway.pay(intent.getStringExtra("order_id")!!, intent.getStringExtra("session_id")!!) { orderId, status ->
                // The amount is not known here: the backend holds it for this request.
                val payment = Payment(reqId, orderId, status, "")
                // Gson serialises the Payment to a JsonObject tree, keyed by its SerializedName
                // fields, for the presenter to send.
                presenter.verifyAppointmentReq(Gson().toJsonTree(payment).asJsonObject)
            }
        }
    }

    override fun onSuccessVerifyAppointmentRes(responce: CreateOrderRes) {
        // body is a Gson JsonObject, so toString gives JSON text that org.json can parse into an
        // object.
        val body = responce.body?.toString()
        // A null body, or one without "type", gives an empty string and counts as failure. For
        // example, {"type":"booked"} shows success, while {"type":"failed"} or no body at all
        // shows failure.
        val type = if (body != null) JSONObject(body).optString("type") else ""
        showStatus(type == AppointmentOrderStatus.booked.toString())
    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
    }

    private fun showStatus(success: Boolean) {
        // The animation is hidden and the status panel shown in both outcomes; only the icon and
        // text differ.
        animPayment.visibility = View.GONE
        viewPaymentStatus.visibility = View.VISIBLE
        if (success) {
            ivStatus.setImageResource(R.drawable.payment_success)
            tvMessage.text = "Appointment Booked"
        } else {
            ivStatus.setImageResource(R.drawable.payment_fail)
            tvMessage.text = "Payment Failed"
        }
    }
}
