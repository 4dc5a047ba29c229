/*
 * Lists Slot entries, each showing a start-end time range, a total seat count and the number of
 * seats still open. The open count is coloured by its whole-number percentage of the total.
 * Tapping a row passes that Slot to the listener. The adapter reads the caller's list directly.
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
import com.fennotix.toe.data.network.model.responce.Slot
import com.fennotix.toe.utils.Utility

class SlotAdapter(
    private val mContext: Context, list: ArrayList<Slot>, val listener: OnClick
) : RecyclerView.Adapter<SlotAdapter.MyViewHolder>() {

    private val dataList: ArrayList<Slot>

    init {
        this.dataList = list
    }

    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        var tvSlot: TextView?
        var tvTotalSeat: TextView?
        var tvAvailableSeat: TextView?
        var container: LinearLayout?

        init {

            tvSlot = itemView.findViewById(R.id.tv_slot)
            tvTotalSeat = itemView.findViewById(R.id.tv_total_seat)
            tvAvailableSeat = itemView.findViewById(R.id.tv_available_seat)
            container = itemView.findViewById(R.id.container)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val itemView = inflater.inflate(R.layout.item_slot, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // toString on a null start or end time gives the text "null", which is then passed to
        // Utility.timeFormator.
        val slot = Utility.timeFormator(dataList[position].slotVisitStartTime.toString()) + " - " +
                Utility.timeFormator(dataList[position].slotVisitEndTime.toString())

        // Example: 7 open of 10 seats gives 700 / 10 = 70, which falls in the 50..<75 band. 3 of 4
        // gives 75, which falls in the top band. slotAvailableSeats is the divisor and both values
        // must be non-null.
        val availablePercentage = dataList[position].currentAvailableSlots!! * 100 / dataList[position].slotAvailableSeats!!

        holder.tvTotalSeat!!.text = "Total Seat : ${dataList[position].slotAvailableSeats}"
        holder.tvSlot!!.text = slot
        holder.tvAvailableSeat!!.text = "${dataList[position].currentAvailableSlots}"

        // Any value outside 50..100 takes the below_50 colour, including a value above 100. Every
        // branch sets a colour, so a recycled holder never keeps an older row's colour.
        when (availablePercentage) {
            in 75..100 -> {
                holder.tvAvailableSeat!!.setTextColor(mContext.getColor(R.color.above_75))
            }

            in 50..<75 -> {
                holder.tvAvailableSeat!!.setTextColor(mContext.getColor(R.color.above_50))
            }

            else -> {
                holder.tvAvailableSeat!!.setTextColor(mContext.getColor(R.color.below_50))
            }
        }

        // The position is captured when the row is bound, so the list must not change without a
        // notify call.
        holder.container!!.setOnClickListener {
            listener.onItemClick(dataList[position])
        }

    }

    /**
     * The host implements this to receive the Slot behind a tapped row.
     */
    interface OnClick {
        fun onItemClick(item: Slot)
    }

}
