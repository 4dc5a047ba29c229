/*
 * Gson-mapped specialty record; every field defaults to null, so keys missing from the JSON simply
 * stay null.
 */
package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

data class Specliality(
        @SerializedName("specialty_id") var specialtyId : String? = null,
        @SerializedName("specialty_name") var specialtyName : String? = null,
        @SerializedName("specialty_status") var specialtyStatus : Int? = null
)
