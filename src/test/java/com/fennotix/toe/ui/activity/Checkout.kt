package com.fennotix.toe.ui.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.data.network.ApiHelper
import com.fennotix.toe.data.network.model.AppointmentDetails
import com.fennotix.toe.data.network.model.responce.AddedPatient
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.utils.AppConstants
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens the checkout screen as BookAppointmentActivity does, for the signed-in seed user. */
object Checkout {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Seed doctor 2 (fee 400, booking fee 50, vendor fee 10) as the doctor list sends it. */
    fun seedDoctor(): Doctor {
        BackendSupport.signIn(app)
        return ApiHelper.getApiService().getDoctorList(JsonObject()).blockingFirst().data.first { it.doctorId == "2" }
    }

    /** Slot 5 is seed doctor 2's open slot; the patient is one of the seed user's members. */
    fun open(doctor: Doctor, slotId: String = "5"): AppointmentDetailActivity = controller(doctor, slotId).get()

    fun controller(doctor: Doctor, slotId: String = "5"): ActivityController<AppointmentDetailActivity> {
        BackendSupport.signIn(app)
        AppConstants.appointmentDetails = AppointmentDetails(
            "Monday, Jun 16, 2025", "10:00 AM - 01:00 PM", slotId, doctor.doctorId,
            arrayListOf(AddedPatient("Rohan Verma", "9876500001", "9yr ", "M")), "0"
        )
        val intent = Intent(app, AppointmentDetailActivity::class.java).putExtra("doctor", doctor)
        return Robolectric.buildActivity(AppointmentDetailActivity::class.java, intent).setup()
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Proceed to pay, and the screen it opened once the booking reply landed. */
    fun proceedToPay(activity: AppointmentDetailActivity): Intent {
        activity.btnProccedToPay.performClick()
        BackendSupport.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
