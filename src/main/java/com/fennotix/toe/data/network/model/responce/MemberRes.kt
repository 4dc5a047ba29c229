/*
 * Holds a member's id, name, number, birth date and gender as Gson fills them from the member_
 * keys, and lets Android carry the record inside a Parcel. The Parcel constructor must read the
 * five strings in writeToParcel's order, because Parcel values carry no names.
 */
package com.fennotix.toe.data.network.model.responce

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MemberRes(

	@field:SerializedName("member_id")
	var id: String? = null,

	@field:SerializedName("member_name")
	var name: String? = null,

	@field:SerializedName("member_number")
	var number: String? = null,

	@field:SerializedName("member_dob")
	var dob: String? = null,

	@field:SerializedName("member_gender")
	var gender: String? = null
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(name)
		parcel.writeString(number)
		parcel.writeString(dob)
		parcel.writeString(gender)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android finds this CREATOR by name to rebuild MemberRes objects from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<MemberRes> {
		override fun createFromParcel(parcel: Parcel): MemberRes {
			return MemberRes(parcel)
		}

		override fun newArray(size: Int): Array<MemberRes?> {
			return arrayOfNulls(size)
		}
	}

}
