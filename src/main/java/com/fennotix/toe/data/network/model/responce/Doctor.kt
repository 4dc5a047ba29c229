/*
 * Holds one doctor row from the backend and lets it travel in an Intent or Bundle as a Parcelable.
 * writeToParcel writes all thirteen strings in declaration order, and the secondary constructor
 * reads them back in that same order. The two sequences must change together. Adding a field to
 * only one side shifts every later value into the wrong property, so a fee could land in the
 * gender field.
 */
package com.fennotix.toe.data.network.model.responce

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Fees arrive as strings; has_additional_ques and doctor_availability_status are "1" for yes.
 */
data class Doctor(
    @SerializedName("doctor_id")
    var doctorId: String? = null,
    @SerializedName("doctor_first_name")
    var doctorFirstName: String? = null,
    @SerializedName("doctor_last_name")
    var doctorLastName: String? = null,
    @SerializedName("specialty_name")
    var specialtyName: String? = null,
    @SerializedName("doctor_exp")
    var doctorExp: String? = null,
    @SerializedName("doctor_fee")
    var doctorFee: String? = null,
    @SerializedName("doctor_degree")
    var doctorDegree: String? = null,
    @SerializedName("img_url")
    var img_url: String? = null,
    @SerializedName("doctor_gender")
    var doctor_gender: String? = null,
    @SerializedName("has_additional_ques")
    var has_additional_ques: String? = null,
    @SerializedName("doctor_availability_status")
    var doctor_availability_status: String? = null,
    @SerializedName("booking_fee")
    var booking_fee: String? = null,
    @SerializedName("vender_fee")
    var vender_fee: String? = null
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * flags is ignored. Each field goes through writeString, which accepts null, so a doctor with
     * no img_url or vender_fee comes back with null there rather than an empty string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doctorId)
        parcel.writeString(doctorFirstName)
        parcel.writeString(doctorLastName)
        parcel.writeString(specialtyName)
        parcel.writeString(doctorExp)
        parcel.writeString(doctorFee)
        parcel.writeString(doctorDegree)
        parcel.writeString(img_url)
        parcel.writeString(doctor_gender)
        parcel.writeString(has_additional_ques)
        parcel.writeString(doctor_availability_status)
        parcel.writeString(booking_fee)
        parcel.writeString(vender_fee)
    }

    /**
     * Zero means the parcel holds no file descriptors; all thirteen fields are plain strings.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static field CREATOR, so the companion
     * object must keep this name. createFromParcel hands the parcel to the reading constructor.
     */
    companion object CREATOR : Parcelable.Creator<Doctor> {
        override fun createFromParcel(parcel: Parcel): Doctor {
            return Doctor(parcel)
        }

        /**
         * The array holds only nulls; whoever unparcels the list fills it.
         */
        override fun newArray(size: Int): Array<Doctor?> {
            return arrayOfNulls(size)
        }
    }
}
