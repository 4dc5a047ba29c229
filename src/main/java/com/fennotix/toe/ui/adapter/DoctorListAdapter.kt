/*
 * Lists doctors in a RecyclerView from item_doctor_list and lets the list be narrowed by a
 * first-name search through Filterable. Two list references are kept: dataList, the full set the
 * filter searches, and dataFiltered, the rows actually counted and bound. getFilter's
 * performFiltering builds the match list off the main thread, and publishResults swaps it into
 * dataFiltered and redraws every row; updateData replaces both references at once, which also
 * drops any narrowing. While a picture loads, each row shows a placeholder drawable chosen by
 * gender.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.Doctor
import java.util.Locale

class DoctorListAdapter(private val mContext: Context, list: ArrayList<Doctor>,private val listener:OnClick) :
    RecyclerView.Adapter<DoctorListAdapter.MyViewHolder>(), Filterable {

    /**
     * Full, unfiltered list that performFiltering searches; only updateData replaces it.
     */
    private var dataList = list
    /**
     * Rows currently shown; init points it at the constructor's list, so before any search both
     * fields refer to the same object.
     */
    private var dataFiltered =ArrayList<Doctor>()

    init {
        dataFiltered = list
    }


    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var ivProfile: ImageView? = itemView.findViewById(R.id.iv_profile)
        var tvName: TextView? = itemView.findViewById(R.id.tv_name)
        var tvExp: TextView? = itemView.findViewById(R.id.tv_exp)
        var tvSpeciality: TextView? = itemView.findViewById(R.id.tv_speciality)
        var btnAppointment: TextView? = itemView.findViewById(R.id.btn_appointment)
        var container: LinearLayout? = itemView.findViewById(R.id.container)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_list, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataFiltered.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvName!!.text =
            "${dataFiltered[position].doctorFirstName} ${dataFiltered[position].doctorLastName}"
        holder.tvSpeciality!!.text = dataFiltered[position].specialtyName
        holder.tvExp!!.text = "Exp : ${dataFiltered[position].doctorExp}yr"


        // Check if the image URL is not null or empty before loading
        if (!dataFiltered[position].img_url.isNullOrEmpty()) {
            // If the row layout has no iv_profile, the image step is skipped entirely whenever a
            // URL exists.
            if (holder.ivProfile != null) { // Ensure ivProfile is initialized
                try {
                    // Create the Glide request
                    val requestBuilder: RequestBuilder<Drawable> = Glide.with(mContext)
                        .load(dataFiltered[position].img_url)

                    // Apply placeholders based on doctor's gender
                    if (dataFiltered[position].doctor_gender.equals("f", ignoreCase = true)) {
                        requestBuilder.placeholder(R.drawable.img_female_doctor)
                        requestBuilder.error(R.drawable.img_female_doctor)
                    } else {
                        requestBuilder.placeholder(R.drawable.img_doctor)
                        requestBuilder.error(R.drawable.img_doctor)
                    }

                    // Load the image into the ImageView
                    requestBuilder.into(holder.ivProfile!!)
                } catch (e: Exception) {
                    // Handle any exceptions that occur during image loading
                    Log.e("GlideError", "Error loading image: ${e.message}")
                    // Optionally set a default image in case of failure
                    if (dataFiltered[position].doctor_gender.equals("f", ignoreCase = true)) {
                        holder.ivProfile!!.setImageResource(R.drawable.img_female_doctor)
                    } else {
                        holder.ivProfile!!.setImageResource(R.drawable.img_doctor)
                    }
                }
            }
        } else {
            // Set default image if the URL is null or empty
            if (dataFiltered[position].doctor_gender.equals("f", ignoreCase = true)) {
                holder.ivProfile!!.setImageResource(R.drawable.img_female_doctor)
            } else {
                holder.ivProfile!!.setImageResource(R.drawable.img_doctor)
            }
        }

        // Any value other than "1", or none, relabels the button "Direct Visit"; "1" sets it back
        // to "Book Now" on a recycled row.
        if (dataFiltered[position].doctor_availability_status != "1"){
            holder.btnAppointment!!.text = "Direct Visit"
        } else {
            holder.btnAppointment!!.text = "Book Now"
        }



        // The lambda reads dataFiltered at tap time, using the position captured when this row was
        // bound.
        holder.container!!.setOnClickListener { listener.onSelect(dataFiltered[position]) }

    }


    interface OnClick {
        fun onSelect(item: Doctor)
    }

    /**
     * Replaces both lists with mList, so a search applied earlier no longer narrows the rows until
     * the filter runs again.
     */
    fun updateData(mList: ArrayList<Doctor>) {
        dataList = mList
        dataFiltered = mList
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread, so it leaves dataFiltered, which the main thread
             * reads, to publishResults.
             */
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {

                // A null query turns into the four-letter text "null", which is then matched like
                // any other search.
                val charString: String = charSequence.toString()
                val result: ArrayList<Doctor>

                if (charString.isEmpty()) {
                    // An empty query returns the full list object itself, not a copy.
                    result = dataList
                } else {
                    val filteredList: ArrayList<Doctor> = ArrayList<Doctor>()
                    // Matching is a case-insensitive substring test on doctorFirstName only, in
                    // the device locale: a query "AN" keeps every doctor whose first name contains
                    // "an" anywhere, and doctorFirstName must be non-null for every row.
                    for (row in dataList) {
                        // filter by name
                        if (row.doctorFirstName!!.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(row)
                        }
                    }
                    result = filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: Filter.FilterResults?
            ) {
                // Swapping the reference here and then redrawing every row keeps getItemCount and
                // onBindViewHolder reading the same list.
                dataFiltered = filterResults?.values as ArrayList<Doctor>
                notifyDataSetChanged()
            }
        }
    }

}
