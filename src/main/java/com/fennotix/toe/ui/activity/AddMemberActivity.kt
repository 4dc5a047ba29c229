/*
 * Collects a member's name, ten-digit number, date of birth and gender, and sends them to the
 * presenter as either an add or an update. The "type" intent extra, read in setUp, chooses the
 * mode. In "add" and "new" modes a Member carrying the session's user id is built; in "update"
 * mode the fields are pre-filled from a MemberRes extra and its id is kept in editId. Clicks go
 * through onClick, and submit runs the nested checks in checkInputField, which either shows a
 * toast for the first failing field or calls the presenter and shows loading. The presenter
 * callbacks then close this screen or, in "new" mode, restart MainActivity as a fresh task.
 */
package com.fennotix.toe.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.Member
import com.fennotix.toe.data.network.model.responce.MemberRes
import com.fennotix.toe.data.network.model.responce.Responce
import com.fennotix.toe.data.prefs.SessionManager
import java.util.Calendar

class AddMemberActivity: BaseActivity(), IView, View.OnClickListener {
    private val TAG = "AddMemberActivity"
    lateinit var ibtnBack: ImageButton
    /**
     * Attached to this view in initView, before any click can reach addMember or updateMember.
     */
    private val presenter: Presenter<AddMemberActivity> = Presenter()
    lateinit var inputName : TextInputLayout
    lateinit var inputNumber: TextInputLayout
    lateinit var tvDob: TextView
    lateinit var btnDob: Button
    lateinit var rgGender: RadioGroup
    lateinit var btnSubmit: Button
    lateinit var btnSkip: Button
    lateinit var llDobContainer: LinearLayout
    /**
     * Set by the radio listener to "M", "F", "O" or "-"; it stays empty until a button is checked,
     * and checkInputField rejects the empty value.
     */
    var gender = ""  //pass or send a user gender
    var btnType = "" // selected btn type
    var editId = "" // id for update a member api
    lateinit var mContext: Context
    override fun initView() {
        mContext = this
        ibtnBack = findViewById(R.id.ibtn_back)
        inputName = findViewById(R.id.inputl_name)
        inputNumber = findViewById(R.id.inputl_number)
        tvDob = findViewById(R.id.tv_dob)
        btnDob = findViewById(R.id.btn_select_dob)
        rgGender = findViewById(R.id.rg_gender)
        btnSubmit = findViewById(R.id.btn_submit)
        btnSkip = findViewById(R.id.btn_skip)
        llDobContainer = findViewById(R.id.ll_dob_container)

        presenter.attachView(this)

        // Any id other than the three known buttons maps to "-".
        rgGender.setOnCheckedChangeListener { _, id ->
            gender = when(id) {
                R.id.rb_male -> {"M"}
                R.id.rb_female -> {"F"}
                R.id.rb_other -> {"O"}
                else -> {"-"}
            }
        }

        ibtnBack.setOnClickListener(this)
        btnDob.setOnClickListener(this)
        llDobContainer.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        btnSkip.setOnClickListener(this)
        setUp()
    }

    private fun setUp(){
        // A missing extra becomes the string "null", which matches no branch below, so the
        // layout's default texts and visibilities stay.
        btnType = intent.getStringExtra("type").toString()

        when(btnType){
            "add" -> {
                btnSubmit.text = "Submit"
                btnSkip.visibility = View.GONE
            }
            "update" -> {
                // API 33 and later use the typed overload; older versions fall back to the
                // deprecated untyped call.
                val member = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("member", MemberRes::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<MemberRes>("member")
                }
                btnSkip.visibility = View.GONE
                btnSubmit.text = "Update"
                // The !! throws if update mode is opened without a "member" extra.
                editId = member!!.id.toString()
                inputName.editText!!.setText(member.name)
                inputNumber.editText!!.setText(member.number)
                tvDob.text = member.dob
                // Matching ignores case. Calling check fires the listener above, so gender is
                // filled in too; any other stored value leaves no button checked and gender empty.
                if (member.gender.equals("M", true)){
                    rgGender.check(R.id.rb_male)
                } else if (member.gender.equals("F", true)) {
                    rgGender.check(R.id.rb_female)
                } else if (member.gender.equals("O", true)) {
                    rgGender.check(R.id.rb_other)
                }
            }
            "new" -> {
                btnSubmit.text = "Submit"
                // In "new" mode the back button is hidden and skip is offered, so both exits lead
                // to the dashboard.
                ibtnBack.visibility = View.GONE
                btnSkip.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_add_members

    override fun onSuccessAddMember(responce: Responce) {
        hideLoading()
        // After a "new" add the flow continues to the dashboard; the other modes show a toast and
        // return to the previous screen.
        if (btnType.equals("new", true)){
            openDashboard()
        }else{
            displayMsg("Done")
            finish()
        }
    }

    override fun onSuccessUpdateMember(responce: Responce) {
        displayMsg("Done")
        finish()
    }

    override fun onError(t: Throwable) {
        hideLoading()
        onErrorBase(t)
    }

    override fun onClick(view: View?) {
        // Both the DOB button and its surrounding container open the same picker.
        when(view!!.id){
            R.id.btn_submit -> {
                checkInputField()
            }
            R.id.btn_skip -> {
                openDashboard()
            }
            R.id.ibtn_back -> {
                // In "new" mode back also goes to the dashboard instead of popping this screen.
                if (btnType.equals("new", true)) openDashboard()
                else onBackPressed()
            }
            R.id.btn_select_dob  -> {
                selectDob()
            }

            R.id.ll_dob_container -> {
                selectDob()
            }
        }
    }

    private fun openDashboard() {
        val intent = Intent(mContext, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so MainActivity becomes its root and
        // this screen is removed.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun selectDob() {
        //get current date for constraint
        val current = Calendar.getInstance()
        val cYear = current.get(Calendar.YEAR)
        val cMonth = current.get(Calendar.MONTH)
        val cDay = current.get(Calendar.DAY_OF_MONTH)
        // The picker's month is zero-based, so 5 March 2001 becomes "5-3-2001", with no zero
        // padding.
        val datePicker = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val date = "$dayOfMonth-${month+1}-$year"
            tvDob.setText(date)

        }, cYear, cMonth, cDay)
        // The picker opens on today, and maxDate set to now blocks any future birth date.
        datePicker.datePicker.maxDate = current.timeInMillis
        datePicker.show()
    }

    private fun checkInputField() {
        // The checks run in order: name, number present, exactly 10 characters (for example
        // "98765" fails), date, then gender. Only the first failure is shown.
        if (inputName.editText!!.text.isNotEmpty()) {
            if (inputNumber.editText!!.text.isNotEmpty()) {
                if (inputNumber.editText!!.text.length == 10) {
                    if (tvDob.text.isNotEmpty()) {
                        if (gender != "") {
                            when(btnType){
                                "add", "new" -> {
                                    // userId is read from the stored session details and attached
                                    // so the new member belongs to the current user.
                                    val session = SessionManager(mContext)
                                    // userId is null if the key is absent.
                                    val sessionMap = session.getSessionDetails()
                                    val userId = sessionMap["userId"]
                                    val member = Member()
                                    member.name = inputName.editText!!.text.toString()
                                    member.number = inputNumber.editText!!.text.toString()
                                    member.dob = tvDob.text.toString()
                                    member.gender = gender
                                    member.user_id = userId
                                    presenter.addMember(member)
                                    // Loading is shown right after the request is issued and
                                    // hidden in onSuccessAddMember or onError.
                                    showLoading()
                                }
                                "update" -> {
                                    // An update sends editId from setUp instead of a user id.
                                    val member = MemberRes()
                                    member.id = editId
                                    member.name = inputName.editText!!.text.toString()
                                    member.number = inputNumber.editText!!.text.toString()
                                    member.dob = tvDob.text.toString()
                                    member.gender = gender
                                    presenter.updateMember(member)
                                    showLoading()

                                }
                            }
                        } else {
                            displayMsg("Select Gender!")
                        }
                    } else {
                        displayMsg("Select Date Of Birth!")
                    }
                } else {
                    displayMsg("Enter Valid 10 Digit Number")
                }
            } else {
                displayMsg("Enter Number!")
            }
        } else {
            displayMsg("Enter Name!")
        }
    }

    /**
     * Every validation and success message uses a long toast on mContext.
     */
    private fun displayMsg(msg: String){
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

}
