/*
 * Gson target for a plain reply with code, status and message strings, each defaulting to null.
 */
package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

data class Responce(
    @field:SerializedName("code")
	var code: String? = null,
    @field:SerializedName("status")
	var status: String? = null,
    @field:SerializedName("message")
	var message: String? = null
)
