/*
 * Gson-mapped coupon check result; status and amount arrive as strings, so callers must interpret
 * or convert them.
 */
package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

data class VerifyCoupon(
        @SerializedName("code") var code : String? = null,
        @SerializedName("status") var status : String? = null,
        @SerializedName("message") var message : String? = null,
        @SerializedName("amount") var amount : String? = null
)
