/*
 * Shows cancelled appointments in a RecyclerView, one row per item, with each row's coupon
 * controls chosen by the item's status string. The list given at construction, or later to
 * updateData, becomes dataFiltered, which getItemCount and onBindViewHolder read.
 * MyViewHolder.bind fills a row from one CancelledAppointment and sends taps on its three buttons
 * to the OnClick listener given at construction. The slot date is reformatted locally by
 * dateFormater, while the start and end times go through Utility.timeFormator.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.databinding.ItemCancelledAppointmentBinding
import com.fennotix.toe.utils.Utility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponListAdapter(private val mContext:Context,list:ArrayList<CancelledAppointment>,private val listener:OnClick):RecyclerView.Adapter<CouponListAdapter.MyViewHolder>() {

    private var dataList = list
    /**
     * Declared as an empty list, but init points it at the constructor's list itself rather than a
     * copy, so later changes to that list show up once the adapter is notified.
     */
    private var dataFiltered = ArrayList<CancelledAppointment>()

    init {
        dataFiltered = list
    }

    inner class MyViewHolder(private val binding: ItemCancelledAppointmentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: CancelledAppointment) {
            binding.btnDetails.setOnClickListener {  }

            binding.tvDoctorName.text = "${data.doctorFirstName} ${data.doctorLastName}"
            binding.tvSpecialistName.text = data.specialtyName
            // slotDate must be non-null here; a value that doesn't parse as yyyy-MM-dd is shown
            // unchanged, because dateFormater falls back to its input.
            val slotDate = dateFormater(data.slotDate!!, "MMM dd, yyyy")
            val time = "${Utility.timeFormator(data.slotVisitStartTime.toString())} - ${Utility.timeFormator(data.slotVisitEndTime.toString())}"
            binding.tvAppointmentDateTime.text = "$slotDate | $time"
            binding.tvStatus.isVisible=false

            // Status "0" offers generating a coupon, "1" shows the existing code and "2" hides
            // both buttons; any other status sets neither button, so each keeps whatever
            // visibility this recycled row last had.
            when(data.status){
                "0"->{//refundable
                    binding.btnGenerateCoupon.isVisible=true
                    binding.btnCouponCode.isVisible=false
                    binding.tvCouponStatus.text="Amount will be refunded as a coupon code. You can generate when ever you need."
                }
                "1"->{//Refunded
                    binding.btnCouponCode.isVisible=true
                    binding.btnGenerateCoupon.isVisible=false
                    binding.tvCouponStatus.text="You can use your coupon code here."
                }
                "2"->{//Used
                    // Only this case sets the coupon text visible; the other two cases leave its
                    // visibility as it was.
                    binding.tvCouponStatus.isVisible=true
                    binding.btnCouponCode.isVisible=false
                    binding.btnGenerateCoupon.isVisible=false
                    binding.tvCouponStatus.text="Coupon code already used."
                }
            }


            // These listeners replace any set on an earlier bind, so each tap reports the item
            // this row was most recently bound to.
            binding.btnDetails.setOnClickListener {
                listener.viewDetails(data)
            }
            binding.btnGenerateCoupon.setOnClickListener {
                listener.generateCode(data)
            }
            binding.btnCouponCode.setOnClickListener {
                listener.viewCode(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemCancelledAppointmentBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataFiltered.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(dataFiltered[position])
    }

    /**
     * Points both list fields at mList itself and redraws every row, so mutating that list later
     * needs another notify call.
     */
    fun updateData(mList: ArrayList<CancelledAppointment>) {
        dataList = mList
        dataFiltered = mList
        notifyDataSetChanged()
    }

    /**
     * Parses inputDate as yyyy-MM-dd and rewrites it in the given pattern using the device locale,
     * so the MMM month name follows the device language; on any parse failure the stack trace is
     * printed and the original string is returned.
     */
    private fun dateFormater(inputDate: String, format: String): String {
        var outputDate = inputDate
        try {
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputDateFormat = SimpleDateFormat(format, Locale.getDefault())
            val date: Date = inputDateFormat.parse(inputDate)!!
            outputDate = outputDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputDate
    }

    /**
     * Each method receives the appointment of the row whose button was tapped.
     */
    interface OnClick{
        fun viewDetails(item:CancelledAppointment)
        fun generateCode(item:CancelledAppointment)
        fun viewCode(item:CancelledAppointment)
    }

}
