/*
 * Fetches notifications through the presenter and shows them in a RecyclerView, with a shimmer
 * placeholder while loading and an empty-state view when none come back. initView binds the views,
 * attaches the fragment to the presenter, then setUp starts the shimmer, wires an adapter over an
 * empty list and sends the request. The presenter answers through onSuccessNotificationList or
 * onError, and both stop the shimmer.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.Notification
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.ui.adapter.NotificationListAdapter

class NotificationFragment : BaseFragment(), IView {

    private lateinit var mView: View
    var mContext: Context? = null
    val presenter = Presenter<NotificationFragment>()
    private lateinit var notificationList: ArrayList<Notification>
    private lateinit var rvNotificationList: RecyclerView
    private lateinit var shimmerViewContainer: ShimmerFrameLayout
    lateinit var noRecordFound: LinearLayout
    private lateinit var notificationListAdapter: NotificationListAdapter

    override fun initView(view: View) {
        this.mView = view
        this.mContext = requireContext()

        this.rvNotificationList = view.findViewById(R.id.rv_notification_list)
        this.shimmerViewContainer = view.findViewById(R.id.shimmerLayout)
        this.noRecordFound = view.findViewById(R.id.view_no_record_found)

        // Attached before setUp sends the request, so the presenter has a view to report the
        // result to.
        presenter.attachView(this)

        setUp()
    }

    private fun setUp() {
        shimmerViewContainer.startShimmer()

        notificationList = ArrayList()
        rvNotificationList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvNotificationList.itemAnimator = DefaultItemAnimator()
        rvNotificationList.isNestedScrollingEnabled = false
        // The non-null assertion holds because initView sets mContext from requireContext just
        // before calling setUp.
        notificationListAdapter = NotificationListAdapter(mContext!!, notificationList, object : NotificationListAdapter.OnClick {
            override fun onSelect(item: Notification) {
                // Notification items have no click action.
            }
        })
        rvNotificationList.adapter = notificationListAdapter

        // Asks for the first page only: start offset 0 and 10 items. Nothing here requests later
        // pages.
        val params = JsonObject()
        params.addProperty("displayStart", 0)
        params.addProperty("displayLength", 10)
        presenter.getNotifications(params)
    }

    override fun activity(): Activity? {
        return getActivity()
    }

    /**
     * Only the shimmer is hidden here, so the list and the empty-state view keep their current
     * visibility after an error.
     */
    override fun onError(t: Throwable) {
        onErrorBase(t)
        hideLoading()
        shimmerViewContainer.stopShimmer()
        shimmerViewContainer.visibility = View.GONE
    }

    override fun onSuccessNotificationList(responce: BaseResponce<Notification>) {
        // Replaces the field with the response list, and updateData hands that new list to the
        // adapter.
        notificationList = responce.data
        notificationListAdapter.updateData(notificationList)
        shimmerViewContainer.stopShimmer()
        // For example, a response with 0 items hides the list and shows the empty-state view
        // instead.
        if (notificationList.size > 0) {
            noRecordFound.visibility = View.GONE
            shimmerViewContainer.visibility = View.GONE
            rvNotificationList.visibility = View.VISIBLE
        } else {
            shimmerViewContainer.visibility = View.GONE
            rvNotificationList.visibility = View.GONE
            noRecordFound.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notification
    }

}
