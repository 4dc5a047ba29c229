/*
 * Checks MainActivity's schedule tab, whose pager pages 0, 1 and 2 list upcoming, past and
 * cancelled appointments loaded from the backend. The tests cover detail and coupon dialogs, empty
 * views for a new user, and lists hidden when requests fail. The adapters are also driven
 * directly: one holder is bound to several positions in turn to check that status text and buttons
 * are set on every bind rather than carried over. The h1600dp qualifier gives a tall screen, so a
 * list can lay out several rows as children.
 */
package com.fennotix.toe.ui.fragment

import android.app.Application
import android.content.ClipboardManager
import android.os.Looper.getMainLooper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fennotix.toe.BackendSupport
import com.fennotix.toe.UserSupport
import com.fennotix.toe.R
import com.fennotix.toe.UserSupport.texts
import com.fennotix.toe.data.network.ApiHelper
import com.fennotix.toe.data.network.model.request.Appointment
import com.fennotix.toe.data.network.model.responce.BookedAppointment
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.MainActivity
import com.fennotix.toe.ui.adapter.AppointmentListAdapter
import com.fennotix.toe.ui.adapter.CancelledAppointmentListAdapter
import com.fennotix.toe.ui.adapter.CouponListAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class AppointmentFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Opens MainActivity's schedule tab and then the given page; returns that page's fragment. */
    private fun schedulePage(main: MainActivity, page: Int): Fragment {
        // Selecting the bottom navigation item swaps in AppointmentFragment. Idling the looper
        // commits that transaction before the tab and fragment lookups run.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.item_schedule
        shadowOf(getMainLooper()).idle()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(page)!!.select()
        shadowOf(getMainLooper()).idle()
        val tab = main.supportFragmentManager.findFragmentById(R.id.flFragment) as AppointmentFragment
        // The pager's page fragments are told apart by a tag ending in ":" followed by the page
        // index.
        val fragment = tab.childFragmentManager.fragments.first { it.tag!!.endsWith(":$page") }
        // Each page hides its shimmer once its request ends, whether it succeeded or failed.
        // failedRequestsStopTheShimmer relies on the failed case.
        BackendSupport.idleUntil { fragment.requireView().findViewById<View>(R.id.shimmerLayout).visibility == View.GONE }
        return fragment
    }

    /**
     * index counts attached rows only, so it must fall within the rows laid out.
     */
    private fun row(page: Fragment, index: Int): View =
        page.requireView().findViewById<RecyclerView>(R.id.rv_appointment_list).getChildAt(index)

    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun scheduleTabShowsUpcomingHistoryAndCancelledWithTheirDetails() {
        BackendSupport.signIn(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The seed user's first rows: booked upcoming, past (Completed) and refund-initiated.
        val upcoming = row(schedulePage(main, 0), 0)
        assertTrue(texts(upcoming).containsAll(listOf("Booked", "Patient Name : Asha Verma")))
        upcoming.findViewById<View>(R.id.btn_view_details).performClick()
        assertTrue(dialogTexts().containsAll(listOf("Booked", "Booking ID : 10001", "Rs.63")))

        val past = row(schedulePage(main, 1), 0)
        assertTrue(texts(past).containsAll(listOf("Completed", "Patient Name : Sunita Verma")))
        past.findViewById<View>(R.id.btn_view_details).performClick()
        assertTrue(dialogTexts().containsAll(listOf("Completed", "Booking ID : 10002")))

        // The third row on the cancelled page is the seed user's refund-initiated booking.
        val refund = row(schedulePage(main, 2), 2)
        assertTrue(texts(refund).contains("Refund Initiated"))
        refund.findViewById<View>(R.id.btn_details).performClick()
        assertTrue(dialogTexts().containsAll(listOf("Cancelled", "Booking ID : 10005", "Refund Amount : Rs. 50")))
    }

    @Test
    fun emptyListsShowNoRecordAndACancelledBookingGivesACouponCode() {
        val (id, number) = UserSupport.signUp(app)
        // The booking is made directly through the API service and then cancelled on the server.
        // That leaves the new user with only one cancelled booking and nothing upcoming or past.
        val order = ApiHelper.getApiService().bookAppointment(Appointment("01-01-2030", "5", id, "2", "Kid",
            number, "3yr ", "M", "0")).blockingFirst().body!!.get("order_id").asString
        BackendSupport.server.cancel(order)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        for (page in 0..1) {
            val view = schedulePage(main, page).requireView()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.view_no_record_found).visibility)
            assertEquals(View.GONE, view.findViewById<View>(R.id.rv_appointment_list).visibility)
        }

        // Generating a code goes through the backend, so the test waits for the code dialog's copy
        // button to appear.
        row(schedulePage(main, 2), 0).findViewById<View>(R.id.btn_generate_coupon).performClick()
        BackendSupport.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_copy) != null }
        val dialog = ShadowDialog.getLatestDialog()
        val code = dialog.findViewById<TextView>(R.id.tv_coupon_code).text.toString()
        // The coupon is worth the booking's 63.
        assertEquals("63", dialog.findViewById<TextView>(R.id.tv_coupon_amount).text.toString())
        dialog.findViewById<View>(R.id.btn_copy).performClick()
        assertEquals(code, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        // Opening the tab again asks for the list again: the code is now there to view.
        row(schedulePage(main, 2), 0).findViewById<View>(R.id.btn_coupon_code).performClick()
        assertEquals(code, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_coupon_code).text.toString())
    }

    // The rows' buttons want the app's theme, which their screens give them.
    private val themed = ContextThemeWrapper(app, R.style.Theme_tinytoe)

    /** One row bound to each position in turn, as a scrolled list reuses its rows. */
    private fun <H : RecyclerView.ViewHolder> bound(adapter: RecyclerView.Adapter<H>, vararg positions: Int): View {
        // The FrameLayout only supplies a themed parent for inflation, and viewType 0 is the one
        // passed.
        val holder = adapter.onCreateViewHolder(FrameLayout(themed), 0)
        // Each bind reuses the same holder, so whatever the last position sets must override
        // anything left from earlier binds.
        positions.forEach { adapter.onBindViewHolder(holder, it) }
        return holder.itemView
    }

    @Test
    fun appointmentRowsNameTheirStatus() {
        // One row for each status value "1", "2", "3" and "0".
        val rows = arrayListOf("1", "2", "3", "0").map {
            BookedAppointment(appointmentStatus = it, slotDate = "2030-01-01")
        }.let { ArrayList(it) }
        val listener = object : AppointmentListAdapter.OnClick {
            override fun onSelect(item: BookedAppointment) {}
            override fun showDetails(item: BookedAppointment) {}
        }
        val upcoming = AppointmentListAdapter(themed, 1, rows, listener)
        // In the adapter built with 1, named upcoming here, statuses "1", "2" and "3" read Booked,
        // Pending and Cancelled.
        assertEquals(listOf("Booked", "Pending", "Cancelled"), (0..2).map {
            bound(upcoming, it).findViewById<TextView>(R.id.tv_status).text.toString()
        })
        assertEquals(View.GONE, bound(upcoming, 3).findViewById<View>(R.id.tv_status).visibility)
        // Status "0" hides the label, and binding position 0 afterwards shows it again, so
        // visibility is reset on every bind.
        assertEquals(View.VISIBLE, bound(upcoming, 3, 0).findViewById<View>(R.id.tv_status).visibility)
        val history = AppointmentListAdapter(themed, 3, rows, listener)
        // In the adapter built with 3, named history here, every row reads Completed whatever its
        // status.
        assertTrue((0..3).all { bound(history, it).findViewById<TextView>(R.id.tv_status).text == "Completed" })
    }

    @Test
    fun cancelledRowsTellTheRefundOrCouponState() {
        // Each pair is an appointmentStatus and a status. Under "3" the second value selects the
        // coupon state; "4" and "5" are the refund states.
        val rows = listOf("3" to "0", "3" to "1", "3" to "2", "4" to "0", "5" to "0").map { (status, key) ->
            CancelledAppointment(appointmentStatus = status, status = key, slotDate = "2030-01-01")
        }
        val adapter = CancelledAppointmentListAdapter(themed, ArrayList(rows), object : CancelledAppointmentListAdapter.OnClick {
            override fun viewDetails(item: CancelledAppointment) {}
            override fun generateCode(item: CancelledAppointment) {}
            override fun viewCode(item: CancelledAppointment) {}
        })
        // Keeps only coupon and refund texts; "oupon" matches both "Coupon" and "coupon".
        val shown = rows.indices.map { texts(bound(adapter, it)).filter { t -> t.contains("oupon") || t.startsWith("Refund") } }
        assertEquals(listOf(
            listOf("Amount will be refunded as a coupon code. You can generate when ever you need.", "Generate Coupon"),
            listOf("You can use your coupon code in your next booking.", "View Coupon"),
            listOf("Coupon code already used."),
            listOf("Refund Initiated"),
            listOf("Refunded")
        ), shown)
        // A row that offered a code, reused for a used one, offers none.
        assertEquals(View.GONE, bound(adapter, 0, 2).findViewById<View>(R.id.btn_generate_coupon).visibility)
        val checkout = CouponListAdapter(themed, ArrayList(rows), object : CouponListAdapter.OnClick {
            override fun viewDetails(item: CancelledAppointment) {}
            override fun generateCode(item: CancelledAppointment) {}
            override fun viewCode(item: CancelledAppointment) {}
        })
        // CouponListAdapter gets the same reuse check on the same rows.
        assertEquals(View.GONE, bound(checkout, 0, 2).findViewById<View>(R.id.btn_generate_coupon).visibility)
    }

    @Test
    fun failedRequestsStopTheShimmer() {
        // A token the stand-in never gave: every list request fails with 419.
        SessionManager(app).setSessionDetails("unknown", "1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (page in 0..2) {
            val view = schedulePage(main, page).requireView()
            // The list stays hidden on every page. schedulePage returning at all shows that the
            // shimmer stopped after each failure.
            assertEquals(View.GONE, view.findViewById<View>(R.id.rv_appointment_list).visibility)
        }
    }
}
