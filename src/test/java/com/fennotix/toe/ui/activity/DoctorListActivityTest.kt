/*
 * Checks how doctors are listed and booked from the home screen and from DoctorListActivity.
 * Tapping an available doctor's row opens a terms dialog whose Continue does nothing until its box
 * is ticked, and then starts BookAppointmentActivity with that doctor as a parcel extra. A doctor
 * without availability shows "Direct Visit" and opens no terms dialog, and a speciality with no
 * doctors shows an alert whose OK finishes the list.
 */
package com.fennotix.toe.ui.activity

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.BackendSupport.idleUntil
import com.fennotix.toe.R
import com.fennotix.toe.UserSupport.clickRow
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DoctorListActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Signs in, builds MainActivity and finds HomeFragment in flFragment; the doctors' adapter is
     * set only once the reply arrives, so that is what the wait watches.
     */
    private fun loadedHome(): Pair<MainActivity, HomeFragment> {
        BackendSupport.signIn(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.flFragment) as HomeFragment
        idleUntil { home.rvDoctors.adapter != null }
        return main to home
    }

    /** Ticks the terms dialog's box after a first Continue that must lead nowhere, then continues. */
    private fun acceptTerms(): Boolean {
        val terms = ShadowDialog.getLatestDialog()
        terms.findViewById<View>(R.id.btn_continue).performClick()
        val stayed = terms.isShowing
        terms.findViewById<View>(R.id.cb_is_accepted).performClick()
        terms.findViewById<View>(R.id.btn_continue).performClick()
        return stayed
    }

    /**
     * Fails unless the intent opens booking, then returns the id of the doctor parcel it carries.
     */
    private fun bookedDoctor(intent: Intent?): String? {
        assertEquals(BookAppointmentActivity::class.java.name, intent!!.component!!.className)
        return intent.getParcelableExtra("doctor", Doctor::class.java)!!.doctorId
    }

    @Test
    fun specialityListsItsDoctorsAndTermsOpenBooking() {
        val (main, home) = loadedHome()
        // The first speciality on the home screen; the list screen is then built from the very
        // intent main started.
        home.rvSpecialist.clickRow(0)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DoctorListActivity::class.java.name, opened.component!!.className)
        val list = Robolectric.buildActivity(DoctorListActivity::class.java, opened).setup().get()
        idleUntil { list.doctorList.isNotEmpty() }
        // Every listed doctor belongs to the one chosen speciality.
        assertEquals(listOf("Gynecology"), list.doctorList.map { it.specialtyName }.distinct())
        list.rvDoctorList.clickRow(0)
        assertTrue(acceptTerms())
        assertEquals("1", bookedDoctor(shadowOf(list).nextStartedActivity))
    }

    @Test
    fun specialityWithoutDoctorsShowsDialogThatLeaves() {
        BackendSupport.signIn(app)
        // Speciality 4 has no doctors on the local backend.
        val intent = Intent(app, DoctorListActivity::class.java).putExtra("id", "4")
        val list = Robolectric.buildActivity(DoctorListActivity::class.java, intent).setup().get()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Doctors are not Listed", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The list may finish only after the looper runs, so the wait replaces a direct check.
        idleUntil { list.isFinishing }
    }

    /** A doctor sent without a status can't be booked; a row reused for an available doctor offers booking. */
    @Test
    fun rowsFollowTheStatusOfTheDoctorTheyShow() {
        BackendSupport.signIn(app)
        val intent = Intent(app, DoctorListActivity::class.java).putExtra("id", "1")
        val list = Robolectric.buildActivity(DoctorListActivity::class.java, intent).setup().get()
        idleUntil { list.doctorList.isNotEmpty() }
        val available = list.doctorList.first()
        val label = { list.rvDoctorList.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.btn_appointment).text.toString() }

        // Rebinds row 0 to a copy of the same doctor without a status, then back, so one row view
        // shows both states and the label must change each time.
        list.doctorListAdapter.updateData(arrayListOf(available.copy(doctor_availability_status = null)))
        list.rvDoctorList.clickRow(0)
        assertEquals("Direct Visit", label())
        // The safe call covers the case where no dialog has been shown at all.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cb_is_accepted))
        list.doctorListAdapter.updateData(arrayListOf(available))
        list.rvDoctorList.clickRow(0)
        assertEquals("Book Now", label())
    }

    @Test
    fun homeDoctorsBookOnlyAvailableOnes() {
        val (main, home) = loadedHome()
        // On the home list, row 2 is a doctor without availability and row 1 is doctor 2, who can
        // be booked.
        home.rvDoctors.clickRow(2)
        assertEquals("Direct Visit", home.rvDoctors.findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<TextView>(R.id.btn_appointment).text.toString())
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cb_is_accepted))
        home.rvDoctors.clickRow(1)
        assertTrue(acceptTerms())
        assertEquals("2", bookedDoctor(shadowOf(main).nextStartedActivity))
    }
}
