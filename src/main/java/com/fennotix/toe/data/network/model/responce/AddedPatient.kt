package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

/**
 * A patient chosen for a booking; the first one's fields go into the booking request.
 */
data class AddedPatient(
    @SerializedName("patient_name")
    var name: String? = null,
    @SerializedName("patient_number")
    var number: String? = null,
    @SerializedName("patient_age")
    var age: String? = null,
    @SerializedName("patient_gender")
    var gender: String? = null
)
