/*
 * Runs the member list and its add/edit form end to end against the backend reached through
 * BackendSupport and UserSupport. A freshly signed-up user starts with no members, adds one, edits
 * it and deletes it. The form refuses each missing field with its own toast. The list's search
 * narrows the rows by name or number. Each form is built from the intent the list started, and the
 * list is paused and resumed around it, so the list's reload on resume is what brings the change
 * into view.
 */
package com.fennotix.toe.ui.activity

import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.UserSupport
import com.fennotix.toe.R
import com.fennotix.toe.UserSupport.texts
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberListActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Only rows the RecyclerView has attached count as children, so childCount and getChildAt
     * reflect what has been laid out, not the whole data set.
     */
    private fun MemberListActivity.rows(): RecyclerView = findViewById(R.id.rv_member_list)

    /**
     * Fills the fields and submits. A null dob or gender leaves that field untouched, which lets a
     * test drop one field at a time or keep the values an edit form was opened with. The month in
     * dob is zero-based, as DatePickerDialog.updateDate expects, so (2015, 4, 9) becomes 9 May
     * 2015.
     */
    private fun AddMemberActivity.fill(name: String, number: String, dob: Triple<Int, Int, Int>?, gender: Int?) {
        findViewById<TextInputLayout>(R.id.inputl_name).editText!!.setText(name)
        findViewById<TextInputLayout>(R.id.inputl_number).editText!!.setText(number)
        if (dob != null) {
            findViewById<View>(R.id.btn_select_dob).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            picker.updateDate(dob.first, dob.second, dob.third)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the main looper so the picker's date callback fills the form before the next
            // field is set.
            shadowOf(getMainLooper()).idle()
        }
        // gender is the view id of the radio button to check, not a gender code.
        if (gender != null) findViewById<RadioButton>(gender).isChecked = true
        findViewById<View>(R.id.btn_submit).performClick()
    }

    /** Opens the add or edit screen the list asked for, submits it and comes back to a reloaded list. */
    private fun ActivityController<MemberListActivity>.submitOpened(fill: AddMemberActivity.() -> Unit) {
        // nextStartedActivity consumes the intent the list last started, which carries the add or
        // edit extras, so the form opens exactly as the list asked.
        val form = Robolectric.buildActivity(AddMemberActivity::class.java, shadowOf(get()).nextStartedActivity).setup()
        // Pausing stands for the form covering the list; the resume below is what makes the list
        // reload.
        pause()
        form.get().fill()
        // Submitting goes through the backend asynchronously, and the form finishes itself only
        // after the request succeeds.
        BackendSupport.idleUntil { form.get().isFinishing }
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
        // The form is torn down before the list resumes, so only one activity is in the foreground
        // when the reload runs.
        form.pause().stop().destroy()
        resume()
    }

    @Test
    fun emptyListOpensAddAndMembersAreAddedEditedAndDeleted() {
        UserSupport.signUp(app)
        val list = Robolectric.buildActivity(MemberListActivity::class.java).setup()
        val noRecord = list.get().findViewById<View>(R.id.view_no_record_found)
        // A new user has no members, so the empty view shows once the first load ends. Clicking
        // that view opens the add form.
        BackendSupport.idleUntil { noRecord.visibility == View.VISIBLE }

        noRecord.performClick()
        list.submitOpened { fill("Tara Das", "9000011111", Triple(2015, 4, 9), R.id.rb_female) }
        BackendSupport.idleUntil { list.get().rows().childCount == 1 }
        val row = list.get().rows().getChildAt(0)
        // The date is shown as day-month-year with a one-based month, so (2015, 4, 9) appears as
        // 9-5-2015. The female radio appears as "Gender : F".
        assertEquals(listOf("Tara Das", "9000011111", "DOB : 9-5-2015", "Gender : F"), texts(row))

        row.findViewById<View>(R.id.btn_edit).performClick()
        list.submitOpened {
            // The edit form opens prefilled with the member's stored values.
            assertEquals(listOf("Tara Das", "9000011111"), listOf(R.id.inputl_name, R.id.inputl_number)
                .map { findViewById<TextInputLayout>(it).editText!!.text.toString() })
            assertEquals("9-5-2015", findViewById<TextView>(R.id.tv_dob).text.toString())
            assertTrue(findViewById<RadioButton>(R.id.rb_female).isChecked)
            // Null dob and gender keep the prefilled values, so only the name changes.
            fill("Tara Dasgupta", "9000011111", null, null)
        }
        BackendSupport.idleUntil { texts(list.get().rows()).firstOrNull() == "Tara Dasgupta" }

        list.get().rows().getChildAt(0).findViewById<View>(R.id.btn_delete).performClick()
        // Deleting asks for confirmation first, and nothing is sent until the positive button is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        BackendSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "Member deleted" }
        // The deletion shows up only after the list reloads on resume, when the empty view
        // returns.
        list.pause().resume()
        BackendSupport.idleUntil { noRecord.visibility == View.VISIBLE }
    }

    @Test
    fun eachMissingFieldIsRefusedWithItsMessage() {
        val form = Robolectric.buildActivity(AddMemberActivity::class.java,
            Intent(app, AddMemberActivity::class.java).putExtra("type", "add")).setup().get()
        // Each lambda submits once and records the latest toast. The list therefore pins the order
        // of the checks: name, number, 10-digit length (the third entry has 9 digits), date of
        // birth, then gender.
        val refusals = listOf(
            { form.fill("", "9000011111", null, null) },
            { form.fill("Tara", "", null, null) },
            { form.fill("Tara", "900001111", null, null) },
            { form.fill("Tara", "9000011111", null, null) },
            { form.fill("Tara", "9000011111", Triple(2015, 4, 9), null) },
        ).map { it(); ShadowToast.getTextOfLatestToast() }
        assertEquals(listOf("Enter Name!", "Enter Number!", "Enter Valid 10 Digit Number", "Select Date Of Birth!",
            "Select Gender!"), refusals)
        // The loading dialog exists but is not showing after any of the refusals.
        assertFalse(form.loadingDialog!!.isShowing)
    }

    @Test
    fun searchKeepsMembersWhoseNameOrNumberHoldsTheTextUntilCleared() {
        // The seed user's members include Rohan Verma and Sunita Verma.
        BackendSupport.signIn(app)
        val list = Robolectric.buildActivity(MemberListActivity::class.java).setup().get()
        val search = list.findViewById<TextInputLayout>(R.id.inputl_search)
        // The first text in each row is the member's name.
        fun names() = (0 until list.rows().childCount).map { texts(list.rows().getChildAt(it))[0] }
        BackendSupport.idleUntil { names().containsAll(listOf("Rohan Verma", "Sunita Verma")) }
        // "sUNITA" matches "Sunita Verma", so the filter ignores case.
        search.editText!!.setText("sUNITA")
        BackendSupport.idleUntil { names() == listOf("Sunita Verma") }
        // A string of digits matches through the number, leaving only Rohan's row.
        search.editText!!.setText("500001")
        BackendSupport.idleUntil { names() == listOf("Rohan Verma") }
        // The end icon clears the field, and clearing brings every member back.
        search.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        BackendSupport.idleUntil { names().containsAll(listOf("Rohan Verma", "Sunita Verma")) }
        assertEquals("", search.editText!!.text.toString())
    }
}
