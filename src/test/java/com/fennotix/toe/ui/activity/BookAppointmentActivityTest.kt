/*
 * Drives BookAppointmentActivity against the local backend: choosing a date, patient type, slot
 * and member, the terms box, the new member form and a doctor without slots. Each test signs in,
 * fetches the doctor from the list reply, starts the activity with it as the "doctor" extra and
 * idles the main looper until the activity's lists load. Bottom sheets are reached as the latest
 * dialog, and their rows are clicked once the RecyclerView has laid them out, so each step must
 * follow the click that opens its sheet.
 */
package com.fennotix.toe.ui.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.BackendSupport.idleUntil
import com.fennotix.toe.R
import com.fennotix.toe.data.network.ApiHelper
import com.fennotix.toe.data.network.model.responce.AddedPatient
import com.fennotix.toe.utils.AppConstants
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookAppointmentActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Opens booking for a doctor of the backend's list, as the doctor lists do, and waits for slots and members. */
    private fun booking(doctorId: String, loaded: (BookAppointmentActivity) -> Boolean = {
        it.slotDateList.isNotEmpty() && it.memberList.isNotEmpty()
    }): BookAppointmentActivity {
        // Signing in first stores the bearer token the activity's requests carry.
        BackendSupport.signIn(app)
        // Taking the doctor from the list reply makes the extra match what the doctor lists pass.
        val doctor = ApiHelper.getApiService().getDoctorList(JsonObject()).blockingFirst().data.first { it.doctorId == doctorId }
        val intent = Intent(app, BookAppointmentActivity::class.java).putExtra("doctor", doctor)
        // The default wait needs both slot dates and members; a test expecting neither passes its
        // own condition.
        return Robolectric.buildActivity(BookAppointmentActivity::class.java, intent).setup().get().also { a ->
            idleUntil { loaded(a) }
        }
    }

    private fun sheetRow(listId: Int, pos: Int): View {
        // Only the most recently shown dialog is searched, so the sheet must be the last one
        // opened.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(listId)
        // Rows exist only after layout, which happens as the main looper runs.
        idleUntil { list.findViewHolderForAdapterPosition(pos) != null }
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun BookAppointmentActivity.pickDate(pos: Int) {
        btnSelectAppointmentDate.performClick()
        sheetRow(R.id.rv_slot_date_list, pos).performClick()
    }

    /** The times of the slots the sheet offers. */
    private fun BookAppointmentActivity.offeredSlots(): List<String> {
        // Opens the slot sheet; the count comes from its adapter, and each row's time is read
        // after waiting for that row to be laid out.
        btnSelectSlot.performClick()
        val count = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_slot_list).adapter!!.itemCount
        return (0 until count).map { sheetRow(R.id.rv_slot_list, it).findViewById<TextView>(R.id.tv_slot).text.toString() }
    }

    @Test
    fun bookingCollectsDateTypeSlotPatientAndTermsThenOpensDetails() {
        val book = booking("1")
        assertEquals("Dr. Meera Nair", book.tvDoctorName.text.toString())
        book.pickDate(0)
        assertEquals(View.VISIBLE, book.containerPatientType.visibility)
        // For the first date the patient type is offered, and choosing a repeat patient narrows
        // the slots to one.
        book.findViewById<View>(R.id.rb_repeat_patient).performClick()
        assertEquals(listOf("04:00 PM - 05:00 PM"), book.offeredSlots())
        sheetRow(R.id.rv_slot_list, 0).performClick()
        book.btnAddPatient.performClick()
        sheetRow(R.id.rv_member_list, 0).performClick()
        // The extra questions appear only once a member has been chosen.
        assertEquals(View.VISIBLE, book.viewAdditionalQues.visibility)
        book.switchIsShePregnant.performClick()
        book.btnBookAppointment.performClick()

        assertEquals(AppointmentDetailActivity::class.java.name, shadowOf(book).nextStartedActivity.component!!.className)
        // The choices reach the next screen through AppConstants.appointmentDetails, not the
        // intent, so they are read from there: slot 2, doctor 1, the formatted slot, pregnant set
        // to "1" by the switch, and the date label as shown.
        val details = AppConstants.appointmentDetails
        assertEquals(listOf("2", "1", "04:00 PM - 05:00 PM", "1", book.tvAppointmentDate.text.toString()),
            listOf(details.slotId, details.doctorId, details.formatedSlot, details.isShePregnant, details.formatedDate))
        assertEquals(listOf(book.memberList[0].name), details.patientList!!.map { it.name })
    }

    @Test
    fun termsBoxReopensAsLeftAndBookingWaitsForIt() {
        val book = booking("1")
        book.pickDate(0)
        // Called only to open the slot sheet before its first row is clicked.
        book.offeredSlots()
        sheetRow(R.id.rv_slot_list, 0).performClick()
        book.btnAddPatient.performClick()
        sheetRow(R.id.rv_member_list, 0).performClick()
        fun openTerms(): CheckBox {
            book.llTermAndCondition.performClick()
            return ShadowDialog.getLatestDialog().findViewById(R.id.cb_is_accepted)
        }
        val first = openTerms()
        assertTrue(first.isChecked)
        first.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_dismiss).performClick()
        val again = openTerms()
        assertFalse(again.isChecked)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_dismiss).performClick()
        book.btnBookAppointment.performClick()
        assertEquals("Accept the term and Conditions", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(book).nextStartedActivity)
        openTerms().performClick()
        book.btnBookAppointment.performClick()
        assertEquals(AppointmentDetailActivity::class.java.name, shadowOf(book).nextStartedActivity.component!!.className)
    }

    @Test
    fun slotsFollowTheChosenDateAndTypeAndAFullOneIsRefused() {
        val book = booking("1")
        book.btnSelectSlot.performClick()
        // Asking for slots before a date is chosen is refused.
        assertEquals("Select Slot Date!", ShadowToast.getTextOfLatestToast())
        book.pickDate(0)
        assertEquals(listOf("09:30 AM - 12:00 PM"), book.offeredSlots())
        book.pickDate(1)
        // The second date hides the patient type and offers two slots, the first of them full.
        assertEquals(View.GONE, book.containerPatientType.visibility)
        assertEquals(listOf("09:30 AM - 12:00 PM", "04:00 PM - 06:00 PM"), book.offeredSlots())
        val full = sheetRow(R.id.rv_slot_list, 0)
        // A full slot's seat count uses the below_50 colour; clicking it is refused and the
        // patient section stays hidden.
        assertEquals(app.getColor(R.color.below_50), full.findViewById<TextView>(R.id.tv_available_seat).currentTextColor)
        full.performClick()
        assertEquals("Selected Slot Already Filled.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, book.patientContainer.visibility)
    }

    @Test
    fun newPatientFormRefusesEachMissingFieldInTurn() {
        // Doctor 2 is used so the new member form, rather than an existing member, gives the
        // patient.
        val book = booking("2")
        book.pickDate(0)
        book.offeredSlots()
        sheetRow(R.id.rv_slot_list, 0).performClick()
        book.btnAddPatient.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_add_new_member).performClick()
        val form = ShadowDialog.getLatestDialog()
        fun type(id: Int, text: String) = form.findViewById<TextInputLayout>(id).editText!!.setText(text)
        fun submit(): String? {
            form.findViewById<View>(R.id.btn_submit).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // The form checks its fields in a fixed order and stops at the first failure: name,
        // number, number length, age, gender.
        assertEquals("Enter Name!", submit())
        type(R.id.inputl_name, "Kiran Das")
        assertEquals("Enter Number!", submit())
        type(R.id.inputl_number, "98765")
        // Five digits fail the ten digit rule; the next number has ten.
        assertEquals("Enter valid 10 digits Number!", submit())
        type(R.id.inputl_number, "9876512345")
        assertEquals("Enter Age!", submit())
        type(R.id.inputl_year, "30")
        type(R.id.inputl_day, "5")
        assertEquals("Select Gender!", submit())
        form.findViewById<View>(R.id.rb_female).performClick()
        submit()
        assertTrue(!form.isShowing)
        // The form closes and adds the patient, with the age text built from the year and day
        // fields: 30 and 5 give "30yr 5d ".
        assertEquals(listOf(AddedPatient("Kiran Das", "9876512345", "30yr 5d ", "F")), book.addedPatientList)
        assertEquals(View.GONE, book.viewAdditionalQues.visibility)
        assertEquals(View.VISIBLE, book.btnBookAppointment.visibility)
    }

    @Test
    fun doctorWithoutSlotsGetsDialogThatLeaves() {
        // No slot dates or members arrive for doctor 3, so the wait is for the dialog's dismiss
        // button instead.
        val book = booking("3") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_dismiss) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dismiss).performClick()
        // Dismissing the dialog finishes the booking screen.
        assertTrue(book.isFinishing)
    }
}
