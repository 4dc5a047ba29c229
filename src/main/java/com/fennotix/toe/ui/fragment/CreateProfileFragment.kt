/*
 * Collects a new user's name, gender, pincode and address, checks them and sends them to the
 * server through the presenter. The token and phone number arrive as navigation arguments. The
 * presenter is attached in initView and reports success through onSuccessCreateUser, which stores
 * the session and opens AddMemberActivity in a fresh task. Back presses finish the hosting
 * activity rather than popping the navigation stack.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.android.material.button.MaterialButton
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.CreateUserRes
import com.fennotix.toe.data.network.model.request.User
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.AddMemberActivity

import java.time.LocalDate
import java.time.Period
import java.util.Calendar

class CreateProfileFragment : BaseFragment(), IView, View.OnClickListener {

    /**
     * Typed to this fragment. attachView in initView must run before createUser is called.
     */
    private val presenter = Presenter<CreateProfileFragment>()
    lateinit var btnSave: MaterialButton
    lateinit var edtName: EditText
    lateinit var rgGender: RadioGroup
    lateinit var edtAddress: EditText
    lateinit var edtPncode: EditText
    lateinit var tvNumber: TextView
    lateinit var token: String
    /**
     * Set only when the radio selection changes, so validateInput checks isInitialized; pressing
     * save before choosing shows a toast instead of throwing.
     */
    lateinit var gender: String
    lateinit var number: String
    private var navController: NavController? = null
    var mView :View? = null
    lateinit var age: String
    var mContext: Context? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun initView(view: View) {
        presenter.attachView(this)
        mView = view
        edtName = view.findViewById(R.id.edt_name)
        edtPncode = view.findViewById(R.id.edt_pincode)
        edtAddress = view.findViewById(R.id.edt_address)
        tvNumber = view.findViewById(R.id.tv_number)
        rgGender = view.findViewById(R.id.rg_gender)
        btnSave = view.findViewById(R.id.btn_save)
        btnSave.setOnClickListener(this)
        navController = Navigation.findNavController(view)
        setUp()
    }

    private fun setUp() {
        mContext = activity
        // requireArguments throws if the fragment has no bundle. A missing key becomes the text
        // "null" through the template rather than failing.
        token = "${requireArguments().get("token")}"
        number = "${requireArguments().get("number")}"
        tvNumber.text = number
        rgGender.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.rb_male)
                gender = "M"
            else
                gender = "F"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_user_profile
    }

    override fun activity(): Activity? {
        return activity
    }

    override fun onStart() {
        super.onStart()

        // Registered with viewLifecycleOwner, so the dispatcher drops the callback when the view
        // is destroyed.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                baseActivity!!.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_save -> validateInput()
        }
    }

    /**
     * Fields are checked in the order name, gender, pincode, address, and only the first empty one
     * is reported. Text made only of spaces has a nonzero length and passes.
     */
    private fun validateInput() {
        if (edtName.text.length > 0) {
            if (::gender.isInitialized && gender.length > 0) {
                if (edtPncode.text.length > 0) {
                    if (edtAddress.text.length > 0) {
                        saveUserDetails(
                            edtName.text.toString(),
                            gender,
                            edtPncode.text.toString(),
                            edtAddress.text.toString()
                        )
                    } else displayMsg("Enter your Address!")
                } else displayMsg("Enter Your Pincode!")
            } else displayMsg("Select Gender!")
        } else displayMsg("Enter Your Name!")
    }

    private fun saveUserDetails(name: String, gender: String, pincode: String, address: String) {
        // Only onSuccessCreateUser in this class hides the loader again.
        showLoading()
        // The number comes from the navigation arguments, not from tvNumber.
        val user = User(name, number, gender, pincode, address)
        presenter.createUser(user)
    }

    private fun displayMsg(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    private fun selectDate() {
        val calendar = Calendar.getInstance()
        // Moving the calendar back fourteen years sets both the initial selection and maxDate, so
        // later birth dates cannot be picked.
        calendar.add(Calendar.YEAR, -14)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)
        val datePickerDialog = DatePickerDialog(
            mContext!!, { datePicker: DatePicker?, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                age = "${getAge(selectedYear, selectedMonth + 1, selectedDay)}"
            }, year, month, day
        )
        datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Returns whole years only: someone born one day short of 24 years ago gets 23. Below API 26
     * it always returns 0.
     */
    private fun getAge(year: Int, month: Int, day: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val dob = LocalDate.of(year, month, day)
            val today = LocalDate.now()
            val period = Period.between(dob, today)
            return period.years
        }
        return 0
    }

    override fun onSuccessCreateUser(responce: CreateUserRes) {
        hideLoading()
        // Relies on mContext, which setUp sets from the hosting activity.
        SessionManager(mContext!!).setSessionDetails(token, responce.id)
        val intent = Intent(mContext, AddMemberActivity::class.java)
        intent.putExtra("type", "new")
        // Clearing the task means back from AddMemberActivity cannot return to this profile
        // screen.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
