/*
 * Carries a user's name, number, gender, pincode and address as a request body; Gson writes each
 * property under its SerializedName key.
 */
package com.fennotix.toe.data.network.model.request

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("name")
    var name: String,
    @SerializedName("number")
    var number: String,
    @SerializedName("gender")
    var gender: String,
    @SerializedName("pincode")
    var pincode: String,
    @SerializedName("address")
    var address: String
)
