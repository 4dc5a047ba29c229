/*
 * Lists doctors in a RecyclerView using the item_doctor layout, with each row's views looked up by
 * id in MyViewHolder. onBindViewHolder fills the name, specialty and experience text, picks a
 * profile picture from the image URL or a gender-based drawable, labels the appointment button
 * from the availability status, and forwards taps on the row container to OnClick.onItemClick. The
 * list is fixed at construction, since dataList is a val and the adapter has no method to replace
 * it.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotix.toe.R
import com.fennotix.toe.data.network.model.responce.Doctor

class DoctorAdapter(private val mContext: Context, list: ArrayList<Doctor>,private val listener:OnClick):
    RecyclerView.Adapter<DoctorAdapter.MyViewHolder>() {

    private val dataList = list


    /**
     * A null view fails at construction; the looked-up fields are nullable and each use in
     * onBindViewHolder asserts them with !!, so the layout must contain every one of these ids.
     */
    inner class MyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var ivProfile: ImageView? = itemView.findViewById(R.id.iv_profile)
        var tvName: TextView? = itemView.findViewById(R.id.tv_name)
        var tvExp: TextView? = itemView.findViewById(R.id.tv_exp)
        var tvSpeciality: TextView? = itemView.findViewById(R.id.tv_speciality)
        var btnAppointment: TextView? = itemView.findViewById(R.id.btn_appointment)
        var container: LinearLayout? = itemView.findViewById(R.id.container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvName!!.text = "${dataList[position].doctorFirstName} ${dataList[position].doctorLastName}"
            holder.tvSpeciality!!.text = dataList[position].specialtyName
            // With a doctorExp of 5 this reads "Exp : 5yr".
            holder.tvExp!!.text = "Exp : ${dataList[position].doctorExp}yr"



        // A missing img_url is logged as "null"; the check below then picks the gender image.
        Log.d("URL",dataList[position].img_url.toString())
            // When a URL exists, Glide's placeholder and error drawable is img_doctor whatever the
            // gender; the female image is used only when there is no URL or when building the
            // request throws right away.
            if (dataList[position].img_url!=null && dataList[position].img_url!!.isNotEmpty() && dataList[position].img_url != ""){
                try {
                    Glide.with(mContext)
                        .load(dataList[position].img_url)
                        .placeholder(R.drawable.img_doctor) // Placeholder while loading
                        .error(R.drawable.img_doctor) // Error image if load fails
                        .into(holder.ivProfile!!)
                } catch (e:Exception){
                    if (dataList[position].doctor_gender.equals("f", ignoreCase = true)){
                        holder.ivProfile!!.setImageResource(R.drawable.img_female_doctor)
                    } else {
                        holder.ivProfile!!.setImageResource(R.drawable.img_doctor)
                    }
                }
            }else{
                if (dataList[position].doctor_gender.equals("f", ignoreCase = true)){
                    holder.ivProfile!!.setImageResource(R.drawable.img_female_doctor)
                } else {
                    holder.ivProfile!!.setImageResource(R.drawable.img_doctor)
                }
            }


            // Any value other than "1", or none, relabels the button "Direct Visit"; "1" sets it
            // back to "Book Now" on a recycled row.
            if (dataList[position].doctor_availability_status != "1"){
                holder.btnAppointment!!.text = "Direct Visit"
            } else {
                holder.btnAppointment!!.text = "Book Now"
            }





        // The tap reads dataList at the position captured when this row was bound.
        holder.container!!.setOnClickListener {
            listener.onItemClick(dataList[position])
        }

    }

    interface OnClick{
        fun onItemClick(item:Doctor)
    }



}
