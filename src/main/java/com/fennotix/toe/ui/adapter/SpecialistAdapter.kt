/*
 * Lists Specliality entries with their name and an icon picked from the name. Tapping a row passes
 * that entry to the listener. The icon choice removes all whitespace from the name and lowercases
 * it, so spacing and case differences map to the same drawable.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.Specliality
import java.util.Locale

class SpecialistAdapter(
    private val mContext: Context, list: ArrayList<Specliality>, val listener: OnClick
) : RecyclerView.Adapter<SpecialistAdapter.MyViewHolder>() {
    private val dataList: ArrayList<Specliality>

    init {
        this.dataList = list
    }

    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        var ivSpecialistIcon: ImageView?
        var tvName: TextView?
        var container: LinearLayout?

        init {
            ivSpecialistIcon = itemView.findViewById(R.id.iv_specialist)
            tvName = itemView.findViewById(R.id.tv_specialist_name)
            container = itemView.findViewById(R.id.container)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val itemView = inflater.inflate(R.layout.item_specialist, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null name here just shows empty text, but the icon lookup below needs the name to be
        // non-null.
        holder.tvName!!.text = dataList[position].specialtyName

        // Example: "Pediatric " and "PEDIATRIC" both become "pediatric". Locale.ROOT keeps
        // lowercasing the same whatever the device language is. Names that match no case, such as
        // "pediatrics" with a trailing s, get the general icon.
        when (dataList[position].specialtyName!!.replace("\\s".toRegex(),"").lowercase(Locale.ROOT)) {

            "gynecology" ->  {
                holder.ivSpecialistIcon!!.setImageResource(R.drawable.ic_gynecology)
            }
            "surgery" -> {
                holder.ivSpecialistIcon!!.setImageResource(R.drawable.ic_surgery)
            }
            "ent" -> {
                holder.ivSpecialistIcon!!.setImageResource(R.drawable.ic_ent)
            }

            "pediatric" -> {
                holder.ivSpecialistIcon!!.setImageResource(R.drawable.ic_pediatric)
            }

            "orthopedic" -> {
                holder.ivSpecialistIcon!!.setImageResource(R.drawable.ic_orthopedic)
            }

            else -> {
                // Every branch sets an image, so a recycled holder never shows the previous row's
                // icon.
                holder.ivSpecialistIcon!!.setImageResource(R.drawable.ic_general)
            }

        }

        // The position is captured at bind time, so changes to the list need a notify call to keep
        // clicks on the right entry.
        holder.container!!.setOnClickListener {
            listener.onItemClick(dataList[position])
        }
    }

    /**
     * The host implements this to receive the Specliality behind a tapped row.
     */
    interface OnClick {
        fun onItemClick(item: Specliality)
    }
}
