/*
 * Shows Notification items as rows with a title, a reformatted creation time and a body. Bodies
 * over 100 characters are cut and end in a coloured " ... Read more" tail. Tapping the body shows
 * the full text in place, and tapping the row container passes the item to the listener. dataList
 * and dataFiltered both refer to the same list object, and updateData swaps that list and redraws
 * every row.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.Notification
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class NotificationListAdapter(
    private val mContext: Context,
    list: ArrayList<Notification>,
    private val listener: OnClick
) : RecyclerView.Adapter<NotificationListAdapter.MyViewHolder>() {

    private var dataList = ArrayList<Notification>()
    private var dataFiltered = ArrayList<Notification>()

    /**
     * The adapter keeps the caller's list object itself, not a copy, so if the caller changes that
     * list it must also send a notify call before the rows change.
     */
    init {
        dataFiltered = list
        dataList = list
    }

    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        var container: LinearLayout? = itemView.findViewById(R.id.ll_container)
        var title: TextView? = itemView.findViewById(R.id.tv_title)
        var body: TextView? = itemView.findViewById(R.id.tv_message)
        var date: TextView? = itemView.findViewById(R.id.tv_date_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val itemView = inflater.inflate(R.layout.item_notification, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataFiltered.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.title!!.text = dataFiltered[position].title
        // createdAt must not be null here, because !! throws on null while the row is being bound.
        holder.date!!.text = dateFormatter(dataFiltered[position].createdAt!!)

        // The lambda keeps the position from bind time, so it relies on a full rebind after the
        // list changes, as updateData does.
        holder.container!!.setOnClickListener {
            listener.onSelect(dataFiltered[position])
        }


        val originalText = dataFiltered[position].body ?: ""
        // Example: a 150-character body becomes its first 100 characters plus the 14-character
        // suffix, 114 in all, and the span covers indexes 100 to 114, which is exactly the suffix.
        // If the suffix wording changes, the 14 must change with it.
        if (originalText.length > 100) {
            var text = originalText.substring(0, 100)
            text += " ... Read more"
            val ss = SpannableString(text)
            val bColor = ContextCompat.getColor(mContext, R.color.primary_500)
            ss.setSpan(ForegroundColorSpan(bColor), text.length - 14, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.body!!.text = ss
        } else {
            holder.body!!.text = dataFiltered[position].body
        }
        // Expanding sets the full original text, even when it was truncated, and lifts the line
        // and ellipsis limits the layout may set.
        holder.body!!.setOnClickListener {
            holder.body!!.text = originalText
            holder.body!!.maxLines = Int.MAX_VALUE
            holder.body!!.ellipsize = null
        }

    }

    /**
     * Both references move to mList, and notifyDataSetChanged rebinds every row, so stored click
     * positions match the new list.
     */
    fun updateData(mList: ArrayList<Notification>) {
        dataList = mList
        dataFiltered = mList
        notifyDataSetChanged()
    }

    /**
     * Returns the input string unchanged when parsing fails. Both formats use the default locale,
     * so the month abbreviation follows the device language.
     */
    private fun dateFormatter(inputDate: String): String {

        // Only up to the seconds is read: S would take a six-digit fraction as milliseconds, and
        // the shown time has no seconds.
        val serverDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val uiDateFormat = SimpleDateFormat("MMM dd, yyyy HH:mm")

        return try {
            // Parse the input date string
            val date: Date? = serverDateFormat.parse(inputDate)
            uiDateFormat.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            inputDate
        }
    }

    /**
     * The host implements this to receive the Notification behind a tapped row container.
     */
    interface OnClick {
        fun onSelect(item: Notification)
    }
}
