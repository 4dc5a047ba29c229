/*
 * Runs the appointment-booking screen for one doctor, who is read from the launching intent. The
 * steps are date, slot, patient and terms. setUp shows the doctor's profile and sends two
 * presenter requests. The slot response fills slotList and slotDateList, and the member response
 * fills memberList. After that, each user choice reveals the next container and hides or clears
 * the later ones. The shared fields patientType, selectedSlot, addedPatientList and
 * term_condition_checked hold the choices. checkRequiredDetails reads them all and hands the
 * booking to AppointmentDetailActivity through AppConstants.appointmentDetails and the "doctor"
 * extra. initView must run first, because every view and list field is lateinit and is only
 * assigned there and in setUp.
 */
package com.fennotix.toe.ui.activity

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.AppointmentDetails
import com.fennotix.toe.data.network.model.Member
import com.fennotix.toe.data.network.model.responce.AddedPatient
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.data.network.model.responce.MemberRes
import com.fennotix.toe.data.network.model.responce.Slot
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.adapter.AddedMemberAdapter
import com.fennotix.toe.ui.adapter.MemberAdapter
import com.fennotix.toe.ui.adapter.SlotAdapter
import com.fennotix.toe.ui.adapter.SlotDateAdapter
import com.fennotix.toe.utils.AppConstants
import com.fennotix.toe.utils.Utility

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Receives network results through the IView callbacks onSuccessSlotList, onSuccessGetAllMembers
 * and onError. Most button clicks come through the single onClick dispatcher, but the terms row
 * and the dialog buttons use their own lambdas.
 */
class BookAppointmentActivity : BaseActivity(), IView, View.OnClickListener {
    private val TAG = "BookAppointmentActivity"
    /**
     * Assigned to the activity itself in initView. Used for Glide, dialogs, inflaters, adapters
     * and toasts.
     */
    lateinit var mContext: Context

    //UI Components
    lateinit var btnBookAppointment: Button
    lateinit var iBtnBack: ImageButton
    lateinit var ivProfile: ImageView
    lateinit var tvDoctorName: TextView
    lateinit var tvSpeciality: TextView
    lateinit var tvExp: TextView
    lateinit var tvVisitCharges: TextView
    lateinit var tvDesc: TextView
    lateinit var tvAppointmentDate: TextView
    lateinit var btnSelectAppointmentDate: Button
    lateinit var tvSlot: TextView
    lateinit var btnSelectSlot: Button
    lateinit var btnAddPatient: Button
    lateinit var switchIsShePregnant: SwitchCompat
    lateinit var rvAddedPatient: RecyclerView
    lateinit var rgPatientType: RadioGroup
    lateinit var llPatient: LinearLayout
    lateinit var llTermAndCondition: LinearLayout
    lateinit var viewAdditionalQues: LinearLayout
    lateinit var containerPatientType: LinearLayout
    lateinit var dateContainer: LinearLayout
    lateinit var slotContainer: LinearLayout
    lateinit var patientContainer: LinearLayout

    /**
     * Starts true, so booking can go through without the terms dialog ever being opened. Only the
     * checkbox listener in displayTermAndCondition changes it.
     */
    var term_condition_checked = true

    /**
     * Either "new" or "repeat". displaySlot compares it case-insensitively with Slot.slotType. It
     * is reset to "new" whenever a date is picked.
     */
    var patientType = "new"
    /**
     * Assigned in setUp from the "doctor" extra. The !! there throws if the extra is missing.
     */
    lateinit var selectedDoctor: Doctor
    /**
     * Replaced wholesale by each onSuccessSlotList response. displaySlotDate and displaySlot
     * filter it by date and type.
     */
    lateinit var slotList: ArrayList<Slot>
    /**
     * Holds the distinct slot dates as the raw strings from the server, in first-seen order.
     * SlotDateAdapter reads this list.
     */
    lateinit var slotDateList: ArrayList<String>

    /**
     * Saved members built by onSuccessGetAllMembers. When it is empty, the add-patient button goes
     * straight to the new-member form.
     */
    lateinit var memberList: ArrayList<Member>
    lateinit var addedPatientList: ArrayList<AddedPatient>
    lateinit var selectedMember: AddedPatient

    /**
     * Set only when a slot with remaining capacity is tapped, and at the same moment tvSlot gets
     * text. checkRequiredDetails reads it only after confirming tvSlot is not empty.
     */
    lateinit var selectedSlot: Slot

    /**
     * Wraps addedPatientList. Every add, delete or clear of that list is followed by updateData
     * and observePatientList, so the visible list and the placeholder stay in step.
     */
    lateinit var addedPatientListAdapter: AddedMemberAdapter

    private var presenter: Presenter<BookAppointmentActivity> = Presenter()

    override fun initView() {
        mContext = this@BookAppointmentActivity
        // The view is attached before setUp sends any request, so the slot and member responses
        // can reach this activity's callbacks.
        presenter.attachView(this)

        btnBookAppointment = findViewById(R.id.btn_book_appoinemnt)
        iBtnBack = findViewById(R.id.ibtn_back)
        ivProfile = findViewById(R.id.iv_profile)
        tvDoctorName = findViewById(R.id.tv_name)
        tvSpeciality = findViewById(R.id.tv_speciality)
        tvExp = findViewById(R.id.tv_exp)
        tvVisitCharges = findViewById(R.id.tv_visit_charges)
        tvDesc = findViewById(R.id.tv_doctor_desc)
        tvAppointmentDate = findViewById(R.id.tv_appointment_date)
        btnSelectAppointmentDate = findViewById(R.id.btn_select_appointment_date)
        tvSlot = findViewById(R.id.tv_selected_slot)
        btnSelectSlot = findViewById(R.id.btn_select_slot)
        btnAddPatient = findViewById(R.id.btn_add_patient)
        switchIsShePregnant = findViewById(R.id.switch_is_she_pregnant)
        rvAddedPatient = findViewById(R.id.rv_added_patient)
        llPatient = findViewById(R.id.ll_patient)
        llTermAndCondition = findViewById(R.id.ll_term_condition)
        viewAdditionalQues = findViewById(R.id.view_additional_ques)
        rgPatientType = findViewById(R.id.rg_patient_type)
        containerPatientType = findViewById(R.id.container_patient_type)
        dateContainer = findViewById(R.id.date_container)
        slotContainer = findViewById(R.id.slot_container)
        patientContainer = findViewById(R.id.patient_container)

        // The terms row opens its dialog directly and is not routed through onClick.
        llTermAndCondition.setOnClickListener{
            displayTermAndCondition()
        }

        iBtnBack.setOnClickListener(this)
        btnSelectSlot.setOnClickListener(this)
        btnAddPatient.setOnClickListener(this)
        btnBookAppointment.setOnClickListener(this)
        btnSelectAppointmentDate.setOnClickListener(this)
        // The date and slot text views are also routed to onClick, so tapping a shown value
        // reopens the same picker as its button.
        tvSlot.setOnClickListener(this)
        tvAppointmentDate.setOnClickListener(this)

        // Runs last because setUp writes into the views bound above.
        setUp()
    }

    private fun setUp() {
        // The loader is hidden in onSuccessSlotList. The member request does not touch it.
        showLoading()
        // On Android 13 and later the typed getParcelableExtra overload is used; older versions
        // use the generic form. In both branches !! turns a missing extra into an exception.
        selectedDoctor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
            "doctor",
            Doctor::class.java
        )!!
        else
            intent.getParcelableExtra<Doctor>("doctor")!!

        // Only the date step is visible at first. Slot, patient, book button, extra questions,
        // terms and patient type appear later as earlier choices are made.
        dateContainer.visibility = View.VISIBLE
        slotContainer.visibility = View.GONE
        patientContainer.visibility = View.GONE
        btnBookAppointment.visibility = View.GONE
        viewAdditionalQues.visibility = View.GONE
        llTermAndCondition.visibility = View.GONE
        containerPatientType.visibility = View.GONE

        slotList = ArrayList()
        slotDateList = ArrayList()

        memberList = ArrayList()
        addedPatientList = ArrayList()
        // The remote image is loaded only for a non-null, non-empty URL. Otherwise the
        // gender-based local drawable is shown.
        if (selectedDoctor.img_url != null && selectedDoctor.img_url?.isNotEmpty() == true
            && selectedDoctor.img_url != null && selectedDoctor.img_url != ""
        ) {
            try {
                val glideRequest = Glide.with(mContext)
                    .load(selectedDoctor.img_url)
                // A doctor_gender of "f" in any case picks the female drawable. Any other value,
                // including null, picks the default doctor drawable.
                if (selectedDoctor.doctor_gender.equals("f", true)) {
                    glideRequest.placeholder(R.drawable.img_female_doctor)
                    glideRequest.error(R.drawable.img_female_doctor)
                } else {
                    glideRequest.placeholder(R.drawable.img_doctor)
                    glideRequest.error(R.drawable.img_doctor)
                }
                glideRequest.into(ivProfile)
            } catch (e: Exception) {
                Log.e("GlideError", "Error loading image: ${e.message}")
                if (selectedDoctor.doctor_gender.equals("f", true)) {
                    ivProfile.setImageResource(R.drawable.img_female_doctor)
                } else {
                    ivProfile.setImageResource(R.drawable.img_doctor)
                }
            }
        } else {
            if (selectedDoctor.doctor_gender.equals("f", true)) {
                ivProfile.setImageResource(R.drawable.img_female_doctor)
            } else {
                ivProfile.setImageResource(R.drawable.img_doctor)
            }
        }
        tvDoctorName.text =
            "${selectedDoctor.doctorFirstName} ${selectedDoctor.doctorLastName}"
        tvSpeciality.text =
            selectedDoctor.specialtyName
        tvExp.text = "Exp : ${selectedDoctor.doctorExp} yr"
        tvVisitCharges.text = "Visit Charge : ${selectedDoctor.doctorFee}"
        // The doctor's degree string is what fills the about text and its dialog.
        setAboutDoctorDesc("${selectedDoctor.doctorDegree}")

        // Changing the patient type clears the shown slot, since the chosen slot may not match the
        // new type. selectedSlot keeps its old value, but checkRequiredDetails blocks on the empty
        // tvSlot until a new slot is picked.
        rgPatientType.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_new_patient) {
                patientType = "new"
                tvSlot.text = ""
            } else
            {
                patientType = "repeat"
                tvSlot.text = ""
            }
        }


        rvAddedPatient.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvAddedPatient.itemAnimator = DefaultItemAnimator()
        rvAddedPatient.isNestedScrollingEnabled = false
        val onClick = object : AddedMemberAdapter.OnClick{
            // After a delete, the book button and extra questions are hidden even if other
            // patients remain. They come back only when a patient is added again.
            override fun onDelete(member: AddedPatient) {
                addedPatientList.remove(member)
                addedPatientListAdapter.updateData(addedPatientList)
                observePatientList()
                btnBookAppointment.visibility = View.GONE
                viewAdditionalQues.visibility = View.GONE
            }
        }
        addedPatientListAdapter = AddedMemberAdapter(mContext, addedPatientList, onClick)
        rvAddedPatient.adapter = addedPatientListAdapter

        // The request body is {"id": doctorId}. The result arrives in onSuccessSlotList.
        val slotListReq = JsonObject()
        Log.d(TAG, "${selectedDoctor.doctorId}")
        slotListReq.addProperty("id", selectedDoctor.doctorId)
        presenter.slotList(slotListReq)


        //Get Member List
        val sessionManager = SessionManager(mContext)
        val sessionDetails = sessionManager.getSessionDetails()
        // The member list request needs the logged-in user's id.
        val parentId = sessionDetails["userId"]
        val jsonObjectMember = JsonObject()
        jsonObjectMember.addProperty("id", parentId)
        // The result arrives in onSuccessGetAllMembers.
        presenter.getAllMembers(jsonObjectMember)
    }

    /**
     * The llPatient view is shown only while no patient has been added. It is hidden as soon as
     * the list has one entry.
     */
    private fun observePatientList() {
        if (addedPatientList.size > 0) {
            llPatient.visibility = View.GONE
        } else {
            llPatient.visibility = View.VISIBLE
        }
    }

    /**
     * Text longer than 132 characters is cut to its first 100 characters, and " ... Read more" (14
     * characters) is appended. For example, a 150-character text becomes 100 + 14 = 114
     * characters, with the span covering 100 to 114. Tapping the view always shows the full
     * untrimmed text in a dialog.
     */
    private fun setAboutDoctorDesc(orgAbout: String) {
        val maxLength = 132
        if (orgAbout.length > maxLength) {
            // maxLength - 32 gives the 100-character cut point.
            val trimmedText = orgAbout.substring(0, maxLength - 32) + " ... Read more"

            val spannableString = SpannableString(trimmedText)
            val color = ContextCompat.getColor(mContext, R.color.primary_500)
            // Starting at length - 14 colours exactly the appended " ... Read more", including its
            // leading space.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                trimmedText.length - 14,
                trimmedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            tvDesc.text = spannableString
        } else {
            tvDesc.text = orgAbout
        }

        // The tap listener is set in both branches, so even short text opens the full-text dialog.
        tvDesc.setOnClickListener {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("About")
                .setMessage(orgAbout)
                .setCancelable(true)
                .setPositiveButton("OK, CLOSE IT") { dialog, _ ->
                    dialog.dismiss()
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Hides the loader, takes the response list as slotList, and reduces it to distinct date
     * strings. For example, slots on dates A, A, B give slotDateList [A, B]. A null slotDate
     * becomes the string "null". An empty result opens the no-slot dialog, whose button leaves the
     * screen.
     */
    override fun onSuccessSlotList(responce: BaseResponce<Slot>) {
        hideLoading()
        slotList = responce.data
        Log.d(TAG, "Slot Date List : ${slotList.size}")
        val temp = mutableListOf<String>()
        for (item in slotList) {
            temp.add("${item.slotDate}")
        }
        val distinctDates = temp.distinct()
        // The list is cleared and refilled, not reassigned, so the same list object stays in use.
        slotDateList.clear()
        slotDateList.addAll(distinctDates)
        if (slotDateList.size <= 0) {
            dialogNoSlotAvailable()
        }
    }

    /**
     * Copies name, number and gender, and derives age from dob. A null dob leaves age null, and an
     * unparseable dob gives "" through getAge. Entries are appended to memberList.
     */
    override fun onSuccessGetAllMembers(responce: BaseResponce<MemberRes>) {
        for (item in responce.data) {
            val member = Member()
            member.name = item.name
            member.number = item.number
            member.gender = item.gender
            val age = item.dob?.let { getAge(it) }
            member.age = age
            memberList.add(member)
        }
    }

    /**
     * Parses a dd-MM-yyyy birth date and returns the years, months and days since it up to now.
     * Zero parts are left out and each part keeps a trailing space. For example, 3 years, 0 months
     * and 15 days gives "3yr 15d ", and a birth date of today gives "". SimpleDateFormat is
     * lenient by default, so out-of-range fields roll over instead of failing.
     */
    fun getAge(birthDate: String): String {
        val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        try {
            val birthDateObj = inputFormat.parse(birthDate)
            val currentDate = Date()

            val birthCal = Calendar.getInstance()
            val currentCal = Calendar.getInstance()
            birthCal.time = birthDateObj
            currentCal.time = currentDate

            var years = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR)
            var months = currentCal.get(Calendar.MONTH) - birthCal.get(Calendar.MONTH)
            var days = currentCal.get(Calendar.DAY_OF_MONTH) - birthCal.get(Calendar.DAY_OF_MONTH)

            // Borrows a month when the current day is before the birth day, adding the day count
            // of the birth month. For example, birth day 20 in a 30-day month with current day 5:
            // -15 + 30 = 15 days, and months drops by one.
            if (days < 0) {
                months--
                days += birthCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            }

            // Borrows a year when the month difference is negative. For example, -3 months becomes
            // 9 months and years drops by one.
            if (months < 0) {
                years--
                months += 12
            }

            var result = ""

            if (years != 0) {
                result += "$years" + "yr "
            }
            if (months != 0) {
                result += "$months" + "mo "
            }
            if (days != 0) {
                result += "$days" + "d "
            }
            return result
        } catch (e: ParseException) {
            // Only a ParseException falls through to the empty-string return below.
            e.printStackTrace()
        }
        return ""
    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
    }

    override fun onClick(view: View?) {
        // The !! throws if a null view is ever passed in.
        when (view!!.id) {
            R.id.btn_select_appointment_date, R.id.tv_appointment_date -> {
                displaySlotDate()
            }

            R.id.btn_select_slot, R.id.tv_selected_slot -> {
                // A slot can be picked only after a date, because tvAppointmentDate gets text only
                // from the date sheet.
                if (tvAppointmentDate.text.length > 0) {
                    displaySlot()
                } else {
                    displayMsg("Select Slot Date!")
                }
            }

            R.id.btn_add_patient -> {
                // With no saved members, the new-member form opens directly instead of the member
                // list.
                if (memberList.size > 0) {
                    displayMember()
                } else {
                    displayAddMember()
                }
            }

            R.id.btn_book_appoinemnt -> {
                checkRequiredDetails()
            }

            R.id.ibtn_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * The checks run in a fixed order: date, slot, at least one patient, then terms. Only the
     * first failing check shows its toast. On success the booking is stored in
     * AppConstants.appointmentDetails, and AppointmentDetailActivity is started with the doctor as
     * the "doctor" extra.
     */
    private fun checkRequiredDetails() {
            if (tvAppointmentDate.text.length > 0) {
                if (tvSlot.text.length > 0) {
                    if (addedPatientList.isNotEmpty()) {
                        if (term_condition_checked) {
                            // The pregnancy switch becomes the string "1" or "0" in isShePregnant.
                            val shePregnant = if (switchIsShePregnant.isChecked) {
                                1
                            } else {
                                0
                            }
                            val appoimentDetails = AppointmentDetails()
                            // The date is stored in its display form, "EEEE, MMM dd, yyyy", not
                            // the server's yyyy-MM-dd.
                            appoimentDetails.formatedDate = tvAppointmentDate.text.toString()
                            appoimentDetails.formatedSlot = tvSlot.text.toString()
                            appoimentDetails.slotId = selectedSlot.slotId
                            appoimentDetails.doctorId = selectedDoctor.doctorId
                            appoimentDetails.patientList = addedPatientList
                            appoimentDetails.isShePregnant = "$shePregnant"
                            AppConstants.appointmentDetails = appoimentDetails

                            val intent = Intent(mContext, AppointmentDetailActivity::class.java)
                            intent.putExtra("doctor", selectedDoctor)
                            startActivity(intent)
                        } else {
                            displayMsg("Accept the term and Conditions")
                        }
                    } else {
                        displayMsg("Select or add Patient")
                    }
                } else {
                    displayMsg("Select Slot!")
                }
            } else {
                displayMsg("Select Appointment Date!")
            }
    }

    private fun selectAppointmentDate() {
        val currentDate = Calendar.getInstance()
        val year = currentDate.get(Calendar.YEAR)
        val month = currentDate.get(Calendar.MONTH)
        val day = currentDate.get(Calendar.DAY_OF_MONTH)
        val datePicker = DatePickerDialog(
            mContext,
            DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
                val formatedDate = "$selectedDay-${selectedMonth + 1}-$selectedYear"
            },
            year, month, day
        )
        datePicker.show()
    }

    /**
     * Shows the terms dialog with its continue button hidden, so the checkbox is the only way to
     * accept. Toggling it sets term_condition_checked and tints the book button with the primary
     * colour when checked and grey when not.
     */
    private fun displayTermAndCondition() {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_term_condition)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        val cbIsAccepted = dialog.findViewById<CheckBox>(R.id.cb_is_accepted)
        val btnDismiss = dialog.findViewById<ImageView>(R.id.iv_dismiss)
        val btnAccept = dialog.findViewById<Button>(R.id.btn_continue)
        btnAccept.visibility = View.GONE

        dialog.show()

        // The checkbox is set before its listener is attached, so setting it from the current flag
        // does not fire the listener or change the tint.
        cbIsAccepted.isChecked = term_condition_checked

        btnDismiss.setOnClickListener {
            dialog.dismiss()
        }
        cbIsAccepted.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                term_condition_checked = true
                btnBookAppointment.backgroundTintList =
                    mContext.resources.getColorStateList(R.color.primary_500)
            } else {
                term_condition_checked = false
                btnBookAppointment.backgroundTintList =
                    mContext.resources.getColorStateList(R.color.grey_100)
            }
        }
    }

    /**
     * Shows slotDateList in a two-column bottom sheet. Tapping a date resets the patient type to
     * new, shows that date in display form, and clears the slot. It also hides the patient, book,
     * questions and terms sections, so everything after the date must be chosen again.
     */
    private fun displaySlotDate() {
        val sheetView = LayoutInflater.from(mContext).inflate(R.layout.dialog_slot_dates, null)

        val rvSlotDate = sheetView.findViewById<RecyclerView>(R.id.rv_slot_date_list)
        val ibtnDismiss = sheetView.findViewById<ImageButton>(R.id.ibtn_dismiss)

        val dialog = BottomSheetDialog(mContext)
        dialog.setContentView(sheetView)

        rvSlotDate.layoutManager = GridLayoutManager(mContext, 2)
        rvSlotDate.itemAnimator = DefaultItemAnimator()
        rvSlotDate.isNestedScrollingEnabled = true

        val onClick = object : SlotDateAdapter.OnClick {
            override fun onItemClick(item: String) {
                containerPatientType.visibility = View.GONE
                dialog.dismiss()
                patientType = "new"
                // Checking the radio button also fires the rgPatientType listener, if the
                // selection changes, and that listener sets patientType and clears tvSlot too.
                rgPatientType.check(R.id.rb_new_patient)
                // Converts yyyy-MM-dd into "EEEE, MMM dd, yyyy". If parsing fails, dateFormater
                // returns the raw item unchanged.
                tvAppointmentDate.text = dateFormater(item, "yyyy-MM-dd", "EEEE, MMM dd, yyyy")

                // The new/repeat choice is shown only when at least one slot on that date has
                // slotType "repeat". The loop stops at the first such slot.
                for (slot in slotList) {
                    if (slot.slotDate.equals(item, true)) {
                        if (slot.slotType.equals("repeat", true)) {
                            containerPatientType.visibility = View.VISIBLE
                            break
                        }
                    }
                }

                tvSlot.text = ""
                slotContainer.visibility = View.VISIBLE
                patientContainer.visibility = View.GONE
                btnBookAppointment.visibility = View.GONE
                viewAdditionalQues.visibility = View.GONE
                llTermAndCondition.visibility = View.GONE
            }
        }
        val slotDateAdapter = SlotDateAdapter(mContext, slotDateList, onClick)
        rvSlotDate.adapter = slotDateAdapter

        ibtnDismiss.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun displaySlot() {
        // Turns the shown date back into yyyy-MM-dd using the same default locale that formatted
        // it. A match then needs slotDate in zero-padded yyyy-MM-dd form, because the formatter
        // always pads.
        val date = dateFormater(tvAppointmentDate.text.toString(), "EEEE, MMM dd, yyyy", "yyyy-MM-dd")
        val slotFilterList = ArrayList<Slot>()
        for (item in slotList) {
            Log.d(TAG, "${item.slotType} ${patientType}")
            if (item.slotType.equals(patientType, true)) {
                // A slot of the matching type with a null slotDate makes the !! throw.
                if (item.slotDate!! == date) {
                    slotFilterList.add(item)
                }
            }
        }
        // When no slot matches both the chosen date and the patient type, only a toast is shown
        // and no sheet opens.
        if (slotFilterList.isNotEmpty()) {
            val sheetView = LayoutInflater.from(mContext).inflate(R.layout.dialog_slots, null)

            val rvSlot = sheetView.findViewById<RecyclerView>(R.id.rv_slot_list)
            val ibtnDismiss = sheetView.findViewById<ImageButton>(R.id.ibtn_dismiss)

            val dialog = BottomSheetDialog(mContext)
            dialog.setContentView(sheetView)

            rvSlot.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            rvSlot.itemAnimator = DefaultItemAnimator()
            rvSlot.isNestedScrollingEnabled = true

            val onClick = object : SlotAdapter.OnClick {
                override fun onItemClick(item: Slot) {
                    // Only a slot with capacity above zero is selected. A full slot clears the
                    // shown slot and hides the patient step. The !! throws if the capacity is
                    // null.
                    if (item.currentAvailableSlots!! > 0) {
                        selectedSlot = item
                        val slotTime = "${Utility.timeFormator("${item.slotVisitStartTime}")} - ${Utility.timeFormator("${item.slotVisitEndTime}")}"
                        tvSlot.text = slotTime
                        // The added patients are cleared on every slot choice, so patients are
                        // always added for the slot currently chosen.
                        addedPatientList.clear()
                        addedPatientListAdapter.updateData(addedPatientList)
                        observePatientList()
                        patientContainer.visibility = View.VISIBLE
                        btnBookAppointment.visibility = View.GONE
                        viewAdditionalQues.visibility = View.GONE
                        llTermAndCondition.visibility = View.GONE
                    } else {
                        tvSlot.text = ""
                        addedPatientList.clear()
                        addedPatientListAdapter.updateData(addedPatientList)
                        observePatientList()
                        patientContainer.visibility = View.GONE
                        btnBookAppointment.visibility = View.GONE
                        viewAdditionalQues.visibility = View.GONE
                        llTermAndCondition.visibility = View.GONE
                        displayMsg("Selected Slot Already Filled.")
                    }
                    dialog.dismiss()
                }
            }
            val slotAdapter = SlotAdapter(mContext, slotFilterList, onClick)
            rvSlot.adapter = slotAdapter

            ibtnDismiss.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        } else {
            displayMsg("No Slot Available! in this date!")
        }
    }

    /**
     * Lists memberList in a bottom sheet. Tapping a member copies its name, number, age and gender
     * into a new AddedPatient, appends it, and reveals the book button and terms row. The
     * extra-questions view is shown only when the doctor's has_additional_ques equals "1".
     */
    private fun displayMember() {
        val sheetView = LayoutInflater.from(mContext).inflate(R.layout.dialog_members, null)
        val rvMembers = sheetView.findViewById<RecyclerView>(R.id.rv_member_list)
        val ibtnDismiss = sheetView.findViewById<ImageButton>(R.id.ibtn_dismiss)
        val btnAddMember = sheetView.findViewById<MaterialButton>(R.id.btn_add_new_member)

        val dialog = BottomSheetDialog(mContext)
        dialog.setContentView(sheetView)

        rvMembers.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvMembers.itemAnimator = DefaultItemAnimator()
        rvMembers.isNestedScrollingEnabled = true

        val onClick = object : MemberAdapter.OnClick {
            override fun onItemClick(item: Member) {
                val member = AddedPatient()
                member.name = item.name
                member.number = item.number
                member.age = item.age
                member.gender = item.gender
                addedPatientList.add(member)
                addedPatientListAdapter.updateData(addedPatientList)
                observePatientList()
                dialog.dismiss()
                // has_additional_ques must not be null here, or the !! throws.
                if (selectedDoctor.has_additional_ques!! == "1") {
                    viewAdditionalQues.visibility = View.VISIBLE
                } else {
                    viewAdditionalQues.visibility = View.GONE
                }
                btnBookAppointment.visibility = View.VISIBLE
                llTermAndCondition.visibility = View.VISIBLE
            }
        }
        val memberAdapter = MemberAdapter(mContext, memberList, onClick)
        rvMembers.adapter = memberAdapter

        dialog.show()

        ibtnDismiss.setOnClickListener {
            dialog.dismiss()
        }
        // Switches from the member list to the new-member form and closes this sheet.
        btnAddMember.setOnClickListener {
            displayAddMember()
            dialog.dismiss()
        }
    }

    /**
     * Opens a full-screen form and checks its fields in order: name, phone present, phone exactly
     * 10 characters, at least one age field, then gender. The first failure shows a toast. A valid
     * entry is added only to addedPatientList, not memberList, and reveals the same sections as
     * picking a saved member.
     */
    private fun displayAddMember() {
        val mInflater = LayoutInflater.from(mContext)
        val view: View = mInflater.inflate(R.layout.dialog_add_member, null)

        val btnDismiss = view.findViewById<MaterialButton>(R.id.btn_dismiss)
        val btnSubmit = view.findViewById<MaterialButton>(R.id.btn_submit)
        val edtName = view.findViewById<TextInputLayout>(R.id.inputl_name)
        val edtPhone = view.findViewById<TextInputLayout>(R.id.inputl_number)
        val edtYear = view.findViewById<TextInputLayout>(R.id.inputl_year)
        val edtMonth = view.findViewById<TextInputLayout>(R.id.inputl_month)
        val edtDay = view.findViewById<TextInputLayout>(R.id.inputl_day)
        val edtGender = view.findViewById<RadioGroup>(R.id.rg_gender)

        val builder = Dialog(mContext, R.style.FullViewDialogTheme)
        val mParam = builder.window?.attributes
        mParam?.let {
            it.windowAnimations = R.style.sliderdialogAnimation
        }
        builder.setContentView(view)
        builder.show()
        // The gender stays empty until a radio button is chosen. rb_male gives "M" and any other
        // choice gives "F".
        var gender = ""
        edtGender.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_male) {
                gender = "M"
            } else {
                gender = "F"
            }
        }
        btnDismiss.setOnClickListener {
            builder.dismiss()
        }
        btnSubmit.setOnClickListener {
            if (edtName.editText!!.text.isNotEmpty()) {
                if (edtPhone.editText!!.text.isNotEmpty()) {
                    if (edtPhone.editText!!.text.length == 10) {
                        if (edtYear.editText!!.text.isNotEmpty() || edtMonth.editText!!.text.isNotEmpty() || edtDay.editText!!.text.isNotEmpty()) {
                            // The age is built in the same shape as getAge's output. For example,
                            // year 2, empty month and day 5 gives "2yr 5d ".
                            var formatedAge = ""
                            if (edtYear.editText!!.text.isNotEmpty()) {
                                formatedAge += "${edtYear.editText!!.text}" + "yr "
                            }
                            if (edtMonth.editText!!.text.isNotEmpty()) {
                                formatedAge += "${edtMonth.editText!!.text}" + "mo "
                            }
                            if (edtDay.editText!!.text.isNotEmpty()) {
                                formatedAge += "${edtDay.editText!!.text}" + "d "
                            }
                            if (gender != "") {
                                val member = AddedPatient()
                                member.name = edtName.editText!!.text.toString()
                                member.number = edtPhone.editText!!.text.toString()
                                member.age = formatedAge
                                member.gender = gender
                                addedPatientList.add(member)
                                addedPatientListAdapter.updateData(addedPatientList)
                                observePatientList()
                                builder.dismiss()
                                if (selectedDoctor.has_additional_ques!! == "1") {
                                    viewAdditionalQues.visibility = View.VISIBLE
                                } else {
                                    viewAdditionalQues.visibility = View.GONE
                                }
                                btnBookAppointment.visibility = View.VISIBLE
                                llTermAndCondition.visibility = View.VISIBLE
                            } else {
                                displayMsg("Select Gender!")
                            }
                        } else {
                            displayMsg("Enter Age!")
                        }
                    } else {
                        displayMsg("Enter valid 10 digits Number!")
                    }
                } else {
                    displayMsg("Enter Number!")
                }
            } else {
                displayMsg("Enter Name!")
            }
        }
    }

    /**
     * Parses inputDate with inputFormat and re-formats it with outputFormat, both in the default
     * locale, so weekday and month names follow the device language. Any exception, including a
     * null parse result, returns inputDate unchanged.
     */
    private fun dateFormater(
        inputDate: String,
        inputFormat: String,
        outputFormat: String
    ): String {
        try {
            val inputDateFormat = SimpleDateFormat(inputFormat, Locale.getDefault())
            val outputDateFormat = SimpleDateFormat(outputFormat, Locale.getDefault())
            val date = inputDateFormat.parse(inputDate)
            return outputDateFormat.format(date!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inputDate
    }

    private fun displayMsg(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Tapping the dismiss button closes the dialog and also calls onBackPressed to leave the
     * screen. Cancelling the dialog any other way only closes the dialog.
     */
    private fun dialogNoSlotAvailable() {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_no_slot_available)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        val btnDismiss = dialog.findViewById<MaterialButton>(R.id.btn_dismiss)

        btnDismiss.setOnClickListener {
            dialog.dismiss()
            onBackPressed()
        }

        dialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_book_appointment
    }
}
