package com.fennotix.toe.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to generate-otp; key must be sent back with the code to verify it.
 */
data class GenerateOtpRes(
    @SerializedName("message")
    val message: String,
    @SerializedName("key")
    val key: String
)
