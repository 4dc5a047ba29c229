/*
 * Request body for booking an appointment, where Gson writes each property under its
 * @SerializedName key and every value is a String, including age, pregnancy and coupon flags.
 */
package com.fennotix.toe.data.network.model.request

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so callers can set only what applies, such as coupon_code, and
 * Gson's default settings leave null fields out of the JSON.
 */
data class Appointment(
    @SerializedName("booking_date")
    var booking_date: String? = null,
    @SerializedName("slot_id")
    var slot_id: String? = null,
    @SerializedName("user_id")
    var user_id: String? = null,
    @SerializedName("doctor_id")
    var doctor_id: String? = null,
    @SerializedName("patient_name")
    var patient_name: String? = null,
    @SerializedName("patient_number")
    var patient_number: String? = null,
    @SerializedName("patient_age")
    var patient_age: String? = null,
    @SerializedName("patient_gender")
    var patient_gender: String? = null,
    @SerializedName("is_she_pregnant")
    var is_she_pregnant: String? = null,
    @SerializedName("is_coupon_applied")
    var is_coupon_applied: String? = null,
    @SerializedName("coupon_code")
    var coupon_code: String? = null,
    @SerializedName("app_name")
    var app_name: String? = null
)
