/*
 * Shows the doctors for a speciality and leads the user through a terms dialog to booking.
 * initView wires the views, shows the loading indicator and, when the launching intent carries
 * extras, asks the presenter for doctors by the "id" extra. The presenter answers through
 * onSuccessDoctorListById or onError, and both hide the loading indicator. A result refills the
 * doctorList shared with the adapter; an empty result instead shows a dialog that closes the
 * screen. Tapping an available doctor opens the terms dialog, whose continue button starts
 * BookAppointmentActivity with that doctor once the box is checked.
 */
package com.fennotix.toe.ui.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.ui.adapter.DoctorListAdapter

class DoctorListActivity : BaseActivity(), IView, View.OnClickListener {
    private val TAG = "DoctorListActivity"
    lateinit var mContext: Context
    lateinit var iBtnBack: ImageButton
    lateinit var inputSearch: TextInputLayout
    lateinit var rvDoctorList: RecyclerView
    private val presenter: Presenter<DoctorListActivity> = Presenter()
    lateinit var doctorList: ArrayList<Doctor>
    lateinit var doctorListAdapter: DoctorListAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_list
    }

    override fun initView() {
        mContext = this
        iBtnBack = findViewById(R.id.ibtn_back)
        inputSearch = findViewById(R.id.inputl_search)
        rvDoctorList = findViewById(R.id.rv_doctor_list)
        // Attaching before the request further down lets the presenter deliver its callbacks to
        // this activity.
        presenter.attachView(this)
        showLoading()
        iBtnBack.setOnClickListener(this)
        doctorList = arrayListOf()
        rvDoctorList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvDoctorList.itemAnimator = DefaultItemAnimator()
        rvDoctorList.isNestedScrollingEnabled = false
        // The adapter receives the same doctorList instance that onSuccessDoctorListById later
        // clears and refills.
        doctorListAdapter = DoctorListAdapter(mContext, doctorList, object : DoctorListAdapter.OnClick {
            override fun onSelect(item: Doctor) {
                // Only doctors whose availability status is exactly "1" open the terms dialog;
                // taps on any other doctor, or one without a status, do nothing.
                if (item.doctor_availability_status == "1") {
                    displayTermAndCondition(item)
                }
            }

        })
        rvDoctorList.adapter = doctorListAdapter
        val qBundle = intent.extras
        qBundle?.let {
            // getString gives null for a missing key, and toString turns that into the text
            // "null", so a request is still sent in that case.
            val speciality = it.getString("id").toString()
            val json: JsonObject = JsonObject()
            json.addProperty("id", speciality)
            presenter.doctorListById(json)
        }

    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
        hideLoading()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ibtn_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * The list is cleared before the emptiness check. With data it is refilled and handed to the
     * adapter, so a response of 3 doctors leaves exactly 3 entries and no older ones.
     */
    override fun onSuccessDoctorListById(responce: BaseResponce<Doctor>) {
        hideLoading()
        doctorList.clear()
        if (responce.data.isNotEmpty()) {
            doctorList.addAll(responce.data)
            doctorListAdapter.updateData(doctorList)
        } else {
            // The dialog is not cancelable, so its only way out is the button, which leaves this
            // screen through onBackPressed.
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Doctors are not Listed")
                .setMessage("No doctors are listed for this speciality.").setCancelable(false)
                .setPositiveButton("OK, CLOSE IT") { dialog, id ->
                    this.onBackPressed()
                }

            val alert: AlertDialog = builder.create()
            alert.show()
        }
    }

    private fun displayMsg(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    private fun displayTermAndCondition(item: Doctor) {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_term_condition)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        val cbIsAccepted: CheckBox = dialog.findViewById(R.id.cb_is_accepted)
        val btnContinue: Button = dialog.findViewById(R.id.btn_continue)
        val ivDismiss: ImageView = dialog.findViewById(R.id.iv_dismiss)
        dialog.show()
        ivDismiss.setOnClickListener { dialog.dismiss() }
        // Sets the starting tint from the box's current state; the listener below keeps the tint
        // in step with later changes.
        if (cbIsAccepted.isChecked) {
            btnContinue.backgroundTintList = mContext.resources.getColorStateList(R.color.primary_500)
        } else {
            btnContinue.backgroundTintList = mContext.resources.getColorStateList(R.color.grey_100)
        }
        cbIsAccepted.setOnCheckedChangeListener { _, b ->
            if (b) {
                btnContinue.backgroundTintList = mContext.resources.getColorStateList(R.color.primary_500)
            } else {
                btnContinue.backgroundTintList = mContext.resources.getColorStateList(R.color.grey_100)
            }
        }
        btnContinue.setOnClickListener {
            // The tint only signals state; this check is what stops the user from continuing
            // without accepting.
            if (cbIsAccepted.isChecked) {
                val intent = Intent(mContext, BookAppointmentActivity::class.java).apply {
                    // The Doctor is passed under the "doctor" key, so Doctor has to match a
                    // putExtra overload, such as Parcelable or Serializable.
                    putExtra("doctor", item)
                }
                startActivity(intent)
                // Dismissing after starting the booking screen means the dialog is gone when the
                // user comes back to this list.
                dialog.dismiss()
            }
        }
    }
}
