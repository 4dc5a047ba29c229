/*
 * Shows the patients picked for a booking on the checkout screen, one row per AddedPatient, with
 * fixed text and no actions. It reuses the item_added_member row and hides that row's delete
 * button.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.data.network.model.responce.AddedPatient
import com.fennotix.toe.databinding.ItemAddedMemberBinding

/**
 * Shows the chosen patients on the checkout screen, read-only: the row's delete button is hidden.
 */
class FinalAddedMenberAdapter(
    private val mContext: Context,
    list: ArrayList<AddedPatient>
) : RecyclerView.Adapter<FinalAddedMenberAdapter.MyViewHolder>() {

    /**
     * Holds the caller's list without copying it, so rows reflect later changes to it once the
     * adapter is notified.
     */
    private val dataList = list

    inner class MyViewHolder(val binding: ItemAddedMemberBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemAddedMemberBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = dataList[position]
        holder.binding.tvName.text = item.name
        holder.binding.tvNumber.text = item.number
        // A null age prints as "Age : null", since the template writes the null as text.
        holder.binding.tvAge.text = "Age : ${item.age}"
        holder.binding.tvGender.text = "Gender : ${item.gender}"
        // Set on every bind, so no recycled row can ever show the delete button.
        holder.binding.btnDelete.visibility = View.GONE
    }
}
