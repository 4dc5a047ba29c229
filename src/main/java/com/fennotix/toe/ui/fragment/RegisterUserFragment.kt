/*
 * Collects a phone number, asks the server for an OTP, and opens the OTP-verification screen with
 * that number and the returned key. initView attaches the fragment to the presenter, caches the
 * views and the NavController, and wires the Continue button. A click validates the input, shows a
 * loader and sends a JSON body through the presenter. The presenter answers through the IView
 * callbacks, onSuccessGenerateOtp or onError, and both hide the loader.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.CreateUserRes
import com.fennotix.toe.data.network.model.GenerateOtpRes
import com.fennotix.toe.data.network.model.Notification
import com.fennotix.toe.data.network.model.VerifyOtpRes
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.BookedAppointment
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.data.network.model.responce.Coupon
import com.fennotix.toe.data.network.model.responce.CreateOrderRes
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.data.network.model.responce.MainResponce
import com.fennotix.toe.data.network.model.responce.MemberRes
import com.fennotix.toe.data.network.model.responce.Responce
import com.fennotix.toe.data.network.model.responce.Slot
import com.fennotix.toe.data.network.model.responce.Specliality
import com.fennotix.toe.data.network.model.responce.VerifyCoupon

class RegisterUserFragment : BaseFragment(), IView, View.OnClickListener {

    private var presenter: Presenter<RegisterUserFragment> = Presenter()
    private var navController: NavController? = null

    var mContext: Context? = null
    var mView: View? = null

    lateinit var edtNumber : EditText
    lateinit var btnContinue : Button

    override fun getLayoutId(): Int {
        return R.layout.fragment_register_user
    }

    override fun initView(view: View) {
        // Attached first so the presenter has a view to call back before any request can be sent.
        presenter.attachView(this)

        mView = view

        edtNumber = view.findViewById(R.id.edt_number)
        btnContinue = view.findViewById(R.id.btn_continue)

        // Cached here for onSuccessGenerateOtp to use; this lookup needs the view to sit inside a
        // navigation host.
        navController = Navigation.findNavController(view)

        setUp()
    }

    private fun setUp() {
        // Used as the Toast context; it stays null if the fragment is not attached to an activity.
        mContext = activity
        btnContinue.setOnClickListener(this)
    }

    override fun activity(): Activity? {
        return getActivity()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_continue -> {
                validateInput()
            }
        }
    }

    private fun validateInput() {
        if (edtNumber.text.isNotEmpty()) {
            // Only the character count is checked, so "9876543210" passes and a 9-character entry
            // shows the message below.
            if (edtNumber.text.length == 10) {
                showLoading()
                val json = JsonObject()
                json.addProperty("number", edtNumber.text.toString())
                // The result arrives asynchronously through onSuccessGenerateOtp or onError, so
                // the loader shown above stays up until one of them runs.
                presenter.generateOtp(json)
            } else {
                displayMsg("Phone Number must be 10 digits.!")
            }
        } else {
            displayMsg("Enter Phone Number!")
        }

    }

    override fun onSuccessGenerateOtp(responce: GenerateOtpRes) {
        hideLoading()
        displayMsg(responce.message)

        val bundle = Bundle()
        // The number is read from the field again when the response arrives and is sent with the
        // server's key as navigation arguments.
        bundle.putString("number", edtNumber.text.toString())
        bundle.putString("key", responce.key)
        navController!!.navigate(R.id.action_registerUserFragment_to_verifyOtpFragment, bundle)
    }

    private fun displayMsg(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
        // Clears the loader started in validateInput after the shared error handling has run.
        hideLoading()
    }
}
