package com.fennotix.toe.data.network.model.request

import com.google.gson.annotations.SerializedName

/**
 * key is the one generate-otp returned; fcm_token is the device's push token.
 */
data class VerifyOtpReq(
    @SerializedName("number")
    var number: String,
    @SerializedName("otp")
    var otp: String,
    @SerializedName("key")
    var key: String,
    @SerializedName("fcm_token")
    var fcm_token: String
)
