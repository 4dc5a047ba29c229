/*
 * Gson matches JSON keys to these property names exactly, including user_status.
 */
package com.fennotix.toe.data.network.model

data class VerifyOtpRes (
    val code: String,
    val message: String,
    val status: String,
    val token: String,
    val id: String,
    val user_status: Int
)
