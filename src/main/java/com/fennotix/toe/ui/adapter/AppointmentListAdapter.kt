/*
 * Draws booked appointments as rows showing the doctor, the formatted date and time range, the
 * patient, the specialty and a coloured status label, and passes row and button taps through
 * OnClick. listType is fixed at construction. A value of 3 marks every row Completed, and any
 * other value lets each appointment's appointmentStatus choose the label. After construction and
 * after updateData, dataList and dataFiltered point to the same list, so the index that reads row
 * text also picks the item handed to the listener.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.BookedAppointment
import com.fennotix.toe.utils.Utility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppointmentListAdapter(
    private val mContext: Context,
    listType: Int,
    list: ArrayList<BookedAppointment>,
    val listener: OnClick
) : RecyclerView.Adapter<AppointmentListAdapter.MyViewHolder>() {

    private var dataList: ArrayList<BookedAppointment> = list
    private var dataFiltered: ArrayList<BookedAppointment> = ArrayList()
    /**
     * Set by the caller, and only the value 3 is checked, in onBindViewHolder.
     */
    private val listType = listType

    init {
        // Replaces the empty list above with the caller's list object, so getItemCount reports the
        // given data.
        dataFiltered = list
    }

    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        var container: ConstraintLayout? = itemView.findViewById(R.id.ll_container)
        var tvName: TextView? = itemView.findViewById(R.id.tv_doctor_name)
        var tvAppointmentDate: TextView? = itemView.findViewById(R.id.tv_appointment_date_time)
        var tvPatientName: TextView? = itemView.findViewById(R.id.tv_patient_name)
        var tvSpecliality: TextView? = itemView.findViewById(R.id.tv_specialist_name)
        var tvStatus: TextView? = itemView.findViewById(R.id.tv_status)
        var btnViewDetails: Button? = itemView.findViewById(R.id.btn_view_details)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_appointment, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataFiltered.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.tvName!!.text =
            "${dataList[position].doctorFirstName} ${dataList[position].doctorLastName}"
        val time =
            "${Utility.timeFormator(dataList[position].slotVisitStartTime.toString())} - ${Utility.timeFormator(dataList[position].slotVisitEndTime.toString())}"
        // slotDate must be non-null here. A yyyy-MM-dd value is shown as a month abbreviation, a
        // two-digit day and a four-digit year, then a bar and the time range.
        holder.tvAppointmentDate!!.text =
            "${dateFormater(dataList[position].slotDate!!, "MMM dd, yyyy")} | $time"
        holder.tvPatientName!!.text = "Patient Name : ${dataList[position].patientName}"
        holder.tvSpecliality!!.text = dataList[position].specialtyName

        // A recycled row may come with the label hidden by the unknown-status branch below.
        holder.tvStatus!!.visibility = View.VISIBLE
        // Rows in a completed list ignore appointmentStatus and always use the done colour.
        if (listType == 3) {
            holder.tvStatus!!.text = "Completed"
            holder.tvStatus!!.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.appointment_done
                    )
                )
        } else {

            // Status codes map as follows: 1 is Booked, 2 is Pending and 3 is Cancelled, each with
            // its own tint. Any other code, null included, hides the label.
            when (dataList[position].appointmentStatus) {
                "1" -> {
                    holder.tvStatus!!.text = "Booked"
                    holder.tvStatus!!.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.above_75
                            )
                        )
                }
                "2" -> {
                    holder.tvStatus!!.text = "Pending"
                    holder.tvStatus!!.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.above_50
                            )
                        )
                }
                "3" -> {
                    holder.tvStatus!!.text = "Cancelled"
                    holder.tvStatus!!.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.below_50
                            )
                        )
                }
                else -> {
                    holder.tvStatus!!.visibility = View.GONE
                }
            }
        }

        // Both handlers read dataFiltered at the position captured when this row was bound.
        holder.container!!.setOnClickListener {
            listener.onSelect(dataFiltered[position])
        }
        holder.btnViewDetails!!.setOnClickListener {
            listener.showDetails(dataFiltered[position])
        }
    }

    /**
     * Points both lists at mList and rebinds every row, with no diffing.
     */
    fun updateData(mList: ArrayList<BookedAppointment>) {
        this.dataList = mList
        this.dataFiltered = mList
        notifyDataSetChanged()
    }

    /**
     * Parses a yyyy-MM-dd string and reformats it with outputFormat, using the device locale for
     * both. If parsing throws, the trace is printed and the input is returned unchanged, so a
     * malformed date shows as raw text and the bind does not fail.
     */
    private fun dateFormater(inputDate: String, outputFormat: String): String {
        var outputDate = inputDate
        try {
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputDateFormat =
                SimpleDateFormat(outputFormat, Locale.getDefault())
            val date: Date = inputDateFormat.parse(inputDate)
            outputDate = outputDateFormat.format(date)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputDate
    }

    /**
     * onSelect fires for a tap anywhere on the row container, and showDetails fires only for the
     * view-details button.
     */
    interface OnClick {
        fun onSelect(item: BookedAppointment)
        fun showDetails(item: BookedAppointment)
    }

}
