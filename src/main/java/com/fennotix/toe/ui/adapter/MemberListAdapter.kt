/*
 * Binds each member row to edit and delete callbacks and searches the list through Filterable.
 * Both lists start as the very same ArrayList. A filter pass builds a fresh list for dataFiltered
 * and leaves dataList whole. updateData points both at a new list again. The edit and delete
 * buttons report the member shown in the row, through the OnClick given at construction.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.MemberRes

/**
 * Lists the user's members with edit and delete. Rows come from dataFiltered, which the filter
 * fills from dataList with the members whose name or number holds the search text.
 */
class MemberListAdapter(
    private val mContext: Context,
    list: ArrayList<MemberRes>,
    private val listener: OnClick
) : RecyclerView.Adapter<MemberListAdapter.MyViewHolder>(), Filterable {

    private var dataList = list
    /**
     * Starts as the same object as dataList, so the first rows shown are the whole list
     * unfiltered.
     */
    private var dataFiltered = list

    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var tvName: TextView? = itemView.findViewById(R.id.tv_name)
        var tvNumber: TextView? = itemView.findViewById(R.id.tv_number)
        var tvDob: TextView? = itemView.findViewById(R.id.tv_dob)
        var tvGender: TextView? = itemView.findViewById(R.id.tv_gender)
        var btnEdit: ImageButton? = itemView.findViewById(R.id.btn_edit)
        var btnDelete: ImageButton? = itemView.findViewById(R.id.btn_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Counts the filtered rows, not all members.
     */
    override fun getItemCount(): Int = dataFiltered.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = dataFiltered[position]
        holder.tvName!!.text = item.name
        holder.tvNumber!!.text = item.number
        holder.tvDob!!.text = "DOB : ${item.dob}"
        holder.tvGender!!.text = "Gender : ${item.gender}"

        // Listeners are set on each bind, so a recycled row acts on the member now bound to it.
        holder.btnEdit!!.setOnClickListener {
            listener.onEdit(item)
        }
        holder.btnDelete!!.setOnClickListener {
            listener.onDelete(item)
        }
    }

    /**
     * Shows the whole new list; a search in force is dropped until the text changes again.
     */
    fun updateData(mList: ArrayList<MemberRes>) {
        dataList = mList
        dataFiltered = mList
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes an empty query. Every non-null name contains the empty
                // string, so clearing the search shows each member that has a name or number.
                val query = constraint?.toString()?.trim() ?: ""
                val filtered = ArrayList<MemberRes>()
                for (item in dataList) {
                    // The name is matched ignoring case and the number as plain text. For example,
                    // "ra" matches the name "Rahul", and "98" matches the number "9876543210". A
                    // member whose name and number are both null never matches.
                    if (item.name?.contains(query, true) == true || item.number?.contains(query) == true) {
                        filtered.add(item)
                    }
                }
                val results = FilterResults()
                results.values = filtered
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replaces the shown rows with the filtered copy. The !! throws if results arrive
                // null.
                dataFiltered = results!!.values as ArrayList<MemberRes>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Implemented by the caller; each call passes the member whose row button was tapped.
     */
    interface OnClick {
        fun onDelete(data: MemberRes)
        fun onEdit(item: MemberRes)
    }
}
