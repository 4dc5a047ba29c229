package com.fennotix.toe.data.network.model.responce

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Reply to booking and to payment verify. body holds "type" and, when payment is due, "gateway",
 * "req_id", "order_id" and "payment_session_id".
 */
data class CreateOrderRes(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("body")
    var body: JsonObject? = null
)
