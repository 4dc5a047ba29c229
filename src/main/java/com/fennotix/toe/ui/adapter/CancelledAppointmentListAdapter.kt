/*
 * Draws cancelled appointments through view binding, showing the doctor, specialty and formatted
 * date and time, plus a refund or coupon message and buttons driven by two status codes.
 * appointmentStatus picks the branch: 3 is a coupon refund whose stage comes from status, while 4
 * and 5 are refund stages. Each holder's bind fills every view from one item and wires three
 * buttons to OnClick with that same item, so callbacks receive the bound object rather than an
 * index. dataList and dataFiltered share one list, and only dataFiltered is read.
 */
package com.fennotix.toe.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.databinding.ItemCancelledAppointmentBinding
import com.fennotix.toe.utils.Utility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CancelledAppointmentListAdapter(
    private val mContext: Context,
    list: ArrayList<CancelledAppointment>,
    val listener: OnClick
) : RecyclerView.Adapter<CancelledAppointmentListAdapter.MyViewHolder>() {

    private var dataList: ArrayList<CancelledAppointment> = list
    private var dataFiltered: ArrayList<CancelledAppointment> = ArrayList()

    init {
        dataFiltered = list
    }

    /**
     * Holds the generated binding, so views are reached as typed properties instead of by lookup.
     */
    inner class MyViewHolder(private val binding: ItemCancelledAppointmentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(data: CancelledAppointment) {

            binding.btnDetails.setOnClickListener {

            }

            binding.tvDoctorName.text = "${data.doctorFirstName} ${data.doctorLastName}"

            binding.tvSpecialistName.text = data.specialtyName

            // slotDate must be non-null. dateFormater turns a yyyy-MM-dd value into month, day and
            // year, or returns it as is if it does not parse.
            val date =
                dateFormater(data.slotDate!!,"MMM dd, yyyy")
            val time =
                "${Utility.timeFormator(data.slotVisitStartTime.toString())} - ${Utility.timeFormator(data.slotVisitEndTime.toString())}"

            binding.tvAppointmentDateTime.text = "$date | $time"

            // The refunded colour of a recycled row is reset first.
            binding.tvCouponStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_light))
            // Only codes 3, 4 and 5 are handled. Any other code changes nothing here, so the
            // buttons and status text keep whatever state the view already held.
            when (data.appointmentStatus) {
                "3" -> {
                    // The coupon stage for a cancelled booking works as follows: 0 offers to
                    // generate a code, 1 shows the existing code, and 2 hides both buttons because
                    // the code was used. Other values set nothing.
                    when (data.status) {
                        "0" -> {
                            binding.btnGenerateCoupon.visibility = View.VISIBLE
                            binding.btnCouponCode.visibility = View.GONE
                            binding.tvCouponStatus.text =
                                "Amount will be refunded as a coupon code. You can generate when ever you need."
                        }
                        "1" -> {
                            binding.btnCouponCode.visibility = View.VISIBLE
                            binding.btnGenerateCoupon.visibility = View.GONE
                            binding.tvCouponStatus.text =
                                "You can use your coupon code in your next booking."
                        }
                        "2" -> {
                            binding.tvCouponStatus.visibility = View.VISIBLE
                            binding.btnCouponCode.visibility = View.GONE
                            binding.btnGenerateCoupon.visibility = View.GONE
                            binding.tvCouponStatus.text = "Coupon code already used."
                        }
                    }
                }
                "4" -> {
                    binding.tvCouponStatus.text = "Refund Initiated"
                    binding.btnCouponCode.visibility = View.GONE
                    binding.btnGenerateCoupon.visibility = View.GONE
                }
                "5" -> {
                    binding.tvCouponStatus.text = "Refunded"
                    binding.tvCouponStatus.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.refunded
                        )
                    )
                    binding.btnCouponCode.visibility = View.GONE
                    binding.btnGenerateCoupon.visibility = View.GONE
                }
            }

            // Every listener is set again on each bind, so a recycled row always reports the item
            // it currently shows.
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
        val binding =
            ItemCancelledAppointmentBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataFiltered.size
    }

    /**
     * Reads dataFiltered, the same list that getItemCount sizes.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(dataFiltered[position])
    }

    /**
     * Swaps both references to mList and redraws all rows.
     */
    fun updateData(mList: ArrayList<CancelledAppointment>) {
        this.dataList = mList
        this.dataFiltered = mList
        notifyDataSetChanged()
    }
    /**
     * Each callback receives the item bound to the row whose button was tapped.
     */
    interface OnClick {
        fun viewDetails(item: CancelledAppointment)
        fun generateCode(item: CancelledAppointment)
        fun viewCode(item: CancelledAppointment)
    }

    /**
     * Parses with yyyy-MM-dd in the device locale and formats with outputFormat. On any exception
     * it prints the trace and returns the input unchanged.
     */
    private fun dateFormater(inputDate: String, outputFormat: String): String {
        var outputDate = inputDate
        try {
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputDateFormat = SimpleDateFormat(outputFormat, Locale.getDefault())
            val date: Date = inputDateFormat.parse(inputDate)
            outputDate = outputDateFormat.format(date)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputDate
    }
}
