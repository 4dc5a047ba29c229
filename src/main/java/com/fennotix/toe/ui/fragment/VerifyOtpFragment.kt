/*
 * Runs the OTP step of sign-in. It reads the phone number and OTP key from the fragment arguments,
 * then lets the user either resend a code or submit the entered one. On submit it first fetches
 * the Firebase Messaging registration token, then sends the number, code, key and token through
 * the presenter. The presenter answers through onSuccessGenerateOtp, onSuccessVerifyOtp or
 * onError. A resend replaces the stored key, so the next verify uses the newest one.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.chaos.view.PinView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.GenerateOtpRes
import com.fennotix.toe.data.network.model.VerifyOtpRes
import com.fennotix.toe.data.network.model.request.VerifyOtpReq
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.MainActivity
import com.fennotix.toe.utils.AppConstants

class VerifyOtpFragment : BaseFragment(), IView, View.OnClickListener {
    lateinit var ibtnBack: ImageButton
    lateinit var pvOtp: PinView
    lateinit var btnVerify: Button
    lateinit var txtResend: TextView
    lateinit var txtNumber: TextView
    var mView: View? = null
    /**
     * Attached in initView, so presenter callbacks land on this fragment.
     */
    private val presenter = Presenter<VerifyOtpFragment>()
    private var navController: NavController? = null
    /**
     * Filled from the arguments in setUp and overwritten by each successful resend, so it must not
     * be read before initView runs.
     */
    lateinit var otpKey: String
    lateinit var number: String
    var mContext: Context? = null
    override fun initView(view: View) {
        presenter.attachView(this)

        ibtnBack = view.findViewById(R.id.ibtn_back)
        pvOtp = view.findViewById(R.id.otp_view)
        btnVerify = view.findViewById(R.id.btn_verify)
        txtResend = view.findViewById(R.id.tv_resend)
        txtNumber = view.findViewById(R.id.tv_verify_number)

        navController = Navigation.findNavController(view)

        setUp()
    }

    private fun setUp() {
        mContext = getContext()
        // requireArguments throws if no bundle was passed, while a missing entry becomes the text
        // "null" through toString instead of failing.
        otpKey = requireArguments().get("key").toString()
        number = requireArguments().get("number").toString()
        txtNumber.text = HtmlCompat.fromHtml(
            "Enter code that we have sent to your number <b>$number</b>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        ibtnBack.setOnClickListener(this)
        btnVerify.setOnClickListener(this)
        txtResend.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_user_otp
    }

    override fun activity(): Activity? {
        return getActivity()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ibtn_back -> navController!!.popBackStack()
            R.id.btn_verify -> validateInput()
            R.id.tv_resend -> {
                // The loader stays visible until onSuccessGenerateOtp or onError hides it.
                showLoading()
                val obj: JsonObject = JsonObject()
                obj.addProperty("number", number)
                presenter.generateOtp(obj)
            }
        }
    }

    private fun validateInput() {
        // Only emptiness is checked, so a code of any length is sent and left to the server to
        // judge.
        if (pvOtp.text!!.length > 0) {
            showLoading()
            // Fetching the token is asynchronous, so the request is built inside the completion
            // callback.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // Without a push token the code is not sent; the user can tap verify again.
                    hideLoading()
                    displayMsg("Something went wrong!")
                    return@addOnCompleteListener
                }
                // Get FCM registration token
                val firebaseToken = task.result
                val req =
                    VerifyOtpReq(
                        number,
                        pvOtp.text.toString(),
                        otpKey,
                        firebaseToken.toString()
                    )
                // Loading is hidden later, in onSuccessVerifyOtp or onError.
                presenter.verifyOtp(req)

            }

        } else {
            displayMsg("Enter OTP!")
        }
    }

    private fun displayMsg(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    override fun onSuccessGenerateOtp(responce: GenerateOtpRes) {
        hideLoading()
        // Later verify attempts send this new key instead of the one from the arguments.
        otpKey = responce.key
        displayMsg(responce.message)
    }

    override fun onSuccessVerifyOtp(responce: VerifyOtpRes) {
        hideLoading()
        displayMsg(responce.message)
        // With user_status 1, the session is saved, MainActivity opens and the host activity is
        // finished. Any other value goes to profile creation instead.
        if (responce.user_status == 1) {
            val sessionManager = SessionManager(mContext!!)
            sessionManager.setSessionDetails(responce.token, responce.id)
            startActivity(Intent(mContext, MainActivity::class.java))
            baseActivity!!.finish()
        } else {
            val bundle: Bundle = Bundle()
            // The token is kept both in the shared AppConstants field and in the bundle for the
            // next screen.
            AppConstants.BEARER_TOKEN=responce.token
            bundle.putString("number", number)
            bundle.putString("token", responce.token)
            navController!!.navigate(R.id.action_verifyOtpFragment_to_createProfileFragment, bundle)
        }
    }

    override fun onError(t: Throwable) {
        // Base error handling runs first, then the loader is hidden for whichever request failed.
        onErrorBase(t)
        hideLoading()
    }
}
