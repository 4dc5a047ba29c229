/*
 * Shows a list of date strings, each rewritten from year-month-day to day-month-year, and reports
 * the original, unformatted string of a tapped row to the listener.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import java.text.SimpleDateFormat
import java.util.Locale

class SlotDateAdapter(
    private val mContext: Context, list: ArrayList<String>, val listener: OnClick
) : RecyclerView.Adapter<SlotDateAdapter.MyViewHolder>() {
    private val dataList: ArrayList<String>

    init {
        this.dataList = list
    }

    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        var tvSlotDate: TextView?
        var container: LinearLayout?

        init {
            tvSlotDate = itemView.findViewById(R.id.tv_slot_date)
            container = itemView.findViewById(R.id.container)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val itemView = inflater.inflate(R.layout.item_slot_date, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The label shows the converted date, but the click below passes on the raw string from
        // the list.
        holder.tvSlotDate!!.text = dateFormater(dataList[position])

        holder.container!!.setOnClickListener {
            listener.onItemClick(dataList[position])
        }
    }

    /**
     * Turns yyyy-MM-dd text into dd-MM-yyyy. On any exception, including a null parse result
     * reaching format, it returns the input unchanged. parse reads from the start of the string
     * and ignores trailing text, so extra text after the day is dropped.
     */
    private fun dateFormater(inputDate: String): String {

        try {

            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

            val date = inputFormat.parse(inputDate)

            return outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return inputDate
    }

    /**
     * The host implements this to receive the date string behind a tapped row, in its original
     * format.
     */
    interface OnClick {
        fun onItemClick(item: String)
    }
}
