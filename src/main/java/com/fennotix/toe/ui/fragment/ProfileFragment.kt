/*
 * Shows the signed-in user's profile screen (name, mobile number, app version) and a set of rows
 * that open appointments, the member list, the store page, a share sheet, a feedback dialog and
 * logout. onAttach stores the context and attaches the presenter; initView then binds the views,
 * makes this fragment the one click listener for every row and fills the texts through setUp.
 * Clicks are routed by view id in onClick. Feedback goes out as a JSON body through the presenter,
 * which answers through onSuccessFeedback; that callback clears the loading indicator shown when
 * the feedback was submitted.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.responce.MainResponce
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.LoginActivity
import com.fennotix.toe.ui.activity.MemberListActivity
import com.fennotix.toe.utils.AppConstants
import com.fennotix.toe.utils.Utility

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ProfileFragment : BaseFragment(), IView, View.OnClickListener {

    private val TAG = "ProfileFragment"

    lateinit var ivProfile: CircleImageView
    lateinit var tvName: TextView
    lateinit var tvNumber: TextView
    lateinit var llMembers: LinearLayout
    lateinit var llAppointment: LinearLayout
    lateinit var llFeedback: LinearLayout
    lateinit var llShare: LinearLayout
    lateinit var llRateUs: LinearLayout
    lateinit var llLogout: LinearLayout
    lateinit var tvAppVersion: TextView
    lateinit var ivCamera: ImageView
    /**
     * Assigned only in onAttach; setUp, the store row and both dialogs read it, so they rely on
     * the fragment being attached first.
     */
    var mContext: Context? = null
    var mView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }


    /**
     * Typed to this fragment so the presenter can call back into the IView methods below;
     * attachView is called from both onAttach and initView.
     */
    private var presenter: Presenter<ProfileFragment> = Presenter()
    override fun initView(view: View) {
        mView = view
        ivProfile = view.findViewById(R.id.iv_profile)
        tvName = view.findViewById(R.id.tv_name)
        tvNumber = view.findViewById(R.id.tv_number)
        llMembers = view.findViewById(R.id.ll_member)
        llAppointment = view.findViewById(R.id.ll_appointment)
        llFeedback = view.findViewById(R.id.ll_feedback)
        llShare = view.findViewById(R.id.ll_share)
        llRateUs = view.findViewById(R.id.ll_rate_us)
        llLogout = view.findViewById(R.id.ll_logout)
        tvAppVersion = view.findViewById(R.id.tv_app_version)
        presenter.attachView(this)
        llMembers.setOnClickListener(this)
        llAppointment.setOnClickListener(this)
        llShare.setOnClickListener(this)
        llRateUs.setOnClickListener(this)
        llLogout.setOnClickListener(this)
        llFeedback.setOnClickListener(this)
        // Runs after every findViewById above, because it writes into tvName, tvNumber and
        // tvAppVersion.
        setUp()

    }

    fun setUp() {

        // AppConstants.userDetails must be set before this view is built, or reading it throws.
        tvName.text = AppConstants.userDetails.userName
        tvNumber.text = AppConstants.userDetails.userMobileno

        // The version string is passed as the format argument of R.string.app_version; with a null
        // mContext the argument is null.
        tvAppVersion.text = getString(R.string.app_version, mContext?.let {
            Utility.getAppversion(
                it
            )
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        presenter.attachView(this)
    }

    /**
     * Lets the presenter reach the host activity; returns null while the fragment is detached.
     */
    override fun activity(): Activity? {
        return this.activity
    }

    /**
     * Error handling is left entirely to BaseFragment.onErrorBase.
     */
    override fun onError(t: Throwable) {
        onErrorBase(t)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_appointment -> {
                // Swaps the flFragment container to a new AppointmentFragment. The next line
                // checks the schedule item in the shared bottom navigation so the bar matches the
                // screen shown, which needs Utility.bottomNavigationView to be set already.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.flFragment, AppointmentFragment()).commit()
                Utility.bottomNavigationView.menu.findItem(R.id.item_schedule).isChecked = true
            }
            R.id.ll_feedback -> feedbackDialog()
            R.id.ll_logout -> logoutDialog()
            R.id.ll_member -> openMemberList()
            R.id.ll_rate_us -> {
                val appPackageName = mContext!!.packageName
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                    // NO_HISTORY keeps the store screen out of the back stack; NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
            R.id.ll_share -> {
                try {
                    // Plain-text share with a fixed subject and a message holding the store link,
                    // offered through a chooser; any exception is printed and the click does
                    // nothing more.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Clinic")
                    val shareMessage = """
                        
Check out this app for complete health solution. 

https://play.google.com/store/apps/details?id=com.fennotix.toe                       
                        """.trimIndent()
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(Intent.createChooser(shareIntent, "choose one"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds a cancelable dialog with a transparent background and the popup animation; Cancel
     * only dismisses it.
     */
    private fun feedbackDialog() {
        val mDialog = Dialog(mContext!!)
        mDialog.setContentView(R.layout.dialog_feedback)
        mDialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.setCancelable(true)
        val btnCancel = mDialog.findViewById<Button>(R.id.btn_cancel)
        val etFeedback = mDialog.findViewById<EditText>(R.id.et_feeback)
        val btnSubmit = mDialog.findViewById<Button>(R.id.btn_submit)
        mDialog.show()
        btnCancel.setOnClickListener { mDialog.dismiss() }
        btnSubmit.setOnClickListener {
            // Empty text leaves the dialog open and sends nothing.
            if (etFeedback.text.isNotEmpty()) {
                mDialog.dismiss()
                val sessionManager = SessionManager(mContext!!)
                val sessionDetails = sessionManager.getSessionDetails()
                // The user id comes from the stored session map, not from
                // AppConstants.userDetails.
                val userId = sessionDetails["userId"]
                val jsonObject = JsonObject()
                jsonObject.addProperty("user_id", userId)
                jsonObject.addProperty("message", etFeedback.text.toString())
                // Sends {"user_id": userId, "message": text}; the loading indicator shown next is
                // hidden again in onSuccessFeedback.
                presenter.sendFeedback(jsonObject)
                showLoading()
            }
        }
    }

    private fun logoutDialog() {
        val mDialog = Dialog(mContext!!)
        mDialog.setContentView(R.layout.dialog_logout)
        mDialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.setCancelable(true)
        val btnCancel = mDialog.findViewById<Button>(R.id.btn_cancel)
        val btnLogout = mDialog.findViewById<Button>(R.id.btn_logout)
        mDialog.show()
        btnCancel.setOnClickListener { mDialog.dismiss() }
        // Clears the stored session, then starts LoginActivity with NEW_TASK and CLEAR_TASK so the
        // old back stack is dropped and Back cannot return here.
        btnLogout.setOnClickListener {
            mDialog.dismiss()
            val sessionManager = SessionManager(mContext!!)
            sessionManager.removeSession()
            val intent = Intent(mContext, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    private fun openMemberList() {
        val intent = Intent(mContext, MemberListActivity::class.java)
        startActivity(intent)
    }

    //Get age with Date Of Birth
    fun getAge(dob: String): String {
        // Age is the year difference, lowered by one if this year's birthday has not come yet; an
        // unparseable string gives "".
        var age: Int
        try {
            val today = Calendar.getInstance()
            val curYear = today[Calendar.YEAR]
            val curMonth = today[Calendar.MONTH]
            val curDay = today[Calendar.DAY_OF_MONTH]
            // Expects day-month-year with dashes. SimpleDateFormat is lenient by default, so
            // 31-02-2000 parses as 2 March 2000.
            val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            var date: Date? = null
            try {
                date = formatter.parse(dob)
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            val dobCalendar = Calendar.getInstance()
            dobCalendar.time = date
            val year = dobCalendar[Calendar.YEAR]
            val month = dobCalendar[Calendar.MONTH]
            val day = dobCalendar[Calendar.DAY_OF_MONTH]
            age = curYear - year
            // Calendar months are zero-based on both sides, so the comparison holds. Example: dob
            // 15-08-1990 on 10-03-2024 gives 2024-1990 = 34, and month 2 < 7 lowers it to 33.
            if (curMonth < month) {
                age--
            } else if (curMonth == month && curDay < day) {
                age--
            }
        } catch (exception: ParseException) {
            exception.printStackTrace()
            return ""
        }
        return age.toString()
    }

    override fun onSuccessFeedback(responce: MainResponce<Any>) {
        hideLoading()
        // Only a status equal to "success", in any letter case, counts as success; every other
        // status shows the failure toast.
        if (responce.status.equals("success", ignoreCase = true)) {
            Toast.makeText(mContext, "Submit Successfully", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(mContext, "Failed to submit", Toast.LENGTH_LONG).show()
        }
    }
}
