package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

/**
 * Reply to coupon generate; message is "success" when a code was made.
 */
data class Coupon(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("coupon_code")
    var coupon_code: String? = null,
    @SerializedName("coupon_amount")
    var coupon_amount: String? = null
)
