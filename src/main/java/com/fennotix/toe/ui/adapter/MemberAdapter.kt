/*
 * Lists saved members, so one can be chosen as a patient. Each bind fills a row's four text views
 * and sets a click listener that passes that row's Member to the OnClick given at construction.
 * The age and gender lines print null as text when those fields are absent.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.Member

/**
 * Lists saved members to pick a patient from; a tap on a row reports that row's member.
 */
class MemberAdapter(
    private val mContext: Context,
    list: ArrayList<Member>,
    private val listener: OnClick
) : RecyclerView.Adapter<MemberAdapter.MyViewHolder>() {

    private val dataList = list

    /**
     * view!! means a null view throws at once. The findViewById lookups then run once per holder,
     * not on each bind.
     */
    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var tvName: TextView? = itemView.findViewById(R.id.tv_name)
        var tvNumber: TextView? = itemView.findViewById(R.id.tv_number)
        var tvAge: TextView? = itemView.findViewById(R.id.tv_age)
        var tvGender: TextView? = itemView.findViewById(R.id.tv_gender)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_member, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = dataList[position]
        // !! throws if item_member lacks any of these ids.
        holder.tvName!!.text = item.name
        holder.tvNumber!!.text = item.number
        holder.tvAge!!.text = "Age : ${item.age}"
        holder.tvGender!!.text = "Gender : ${item.gender}"

        // The listener is reset on each bind, so a recycled row reports the member now bound to
        // it, not an earlier one.
        holder.itemView.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    /**
     * Implemented by the caller to receive the tapped member.
     */
    interface OnClick {
        fun onItemClick(item: Member)
    }
}
