package com.fennotix.toe.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Body of member add, with the keys MemberRes reads back. age is only set for the booking
 * screen's member list and, left null, is not sent.
 */
data class Member(
    @SerializedName("member_name")
    var name: String? = null,
    @SerializedName("member_number")
    var number: String? = null,
    @SerializedName("member_dob")
    var dob: String? = null,
    @SerializedName("member_gender")
    var gender: String? = null,
    @SerializedName("user_id")
    var user_id: String? = null,
    @SerializedName("member_age")
    var age: String? = null
)
