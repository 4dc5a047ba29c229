/*
 * Gson-mapped user profile whose fields are all nullable and default to null when absent.
 */
package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

data class UserRes(
        @SerializedName("user_name") var userName : String? = null,
        @SerializedName("user_gender") var userGender : String? = null,
        @SerializedName("user_mobileno") var userMobileno : String? = null,
        @SerializedName("user_status") var userStatus : Int? = null,
        @SerializedName("user_dob") var userDob : String? = null
)
