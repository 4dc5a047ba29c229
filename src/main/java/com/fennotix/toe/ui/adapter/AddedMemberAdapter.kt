/*
 * Shows each added patient as a row with name, number, age and gender, and reports a row's delete
 * tap through the OnClick callback. The adapter keeps no copy of its own: it draws whatever list
 * it was given, and updateData swaps in a new list and redraws every row.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.AddedPatient

class AddedMemberAdapter(
    private val mContext: Context,
    list: ArrayList<AddedPatient>,
    val listener: OnClick
) : RecyclerView.Adapter<AddedMemberAdapter.MyViewHolder>() {

    private var dataList: ArrayList<AddedPatient> = list

    /**
     * Looks up each row view once, when the holder is created, so binding only has to set text.
     */
    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var tvName: TextView? = itemView.findViewById(R.id.tv_name)
        var tvNumber: TextView? = itemView.findViewById(R.id.tv_number)
        var tvAge: TextView? = itemView.findViewById(R.id.tv_age)
        var tvGender: TextView? = itemView.findViewById(R.id.tv_gender)
        var btnDelete: Button? = itemView.findViewById(R.id.btn_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_added_member, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvName!!.text = dataList[position].name
        holder.tvNumber!!.text = dataList[position].number
        holder.tvAge!!.text = "Age : ${dataList[position].age}"
        holder.tvGender!!.text = "Gender : ${dataList[position].gender}"

        // The lambda captures the position passed to this bind, and onDelete receives the patient
        // at that index.
        holder.btnDelete!!.setOnClickListener {
            listener.onDelete(
                dataList[position]
            )
        }
    }

    interface OnClick {
        fun onDelete(item: AddedPatient)
    }

    /**
     * Stores the caller's list reference, so later changes to mList appear on the next redraw.
     */
    fun updateData(mList: ArrayList<AddedPatient>) {
        this.dataList = mList
        notifyDataSetChanged()
    }
}
