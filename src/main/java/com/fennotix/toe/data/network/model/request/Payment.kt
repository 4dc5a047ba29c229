/*
 * Gson writes request_id under the key req_id, while the other keys match their property names.
 */
package com.fennotix.toe.data.network.model.request

import com.google.gson.annotations.SerializedName

/**
 * All four fields are required, non-null Strings, the amount included.
 */
data class Payment(
    @SerializedName("req_id")
    var request_id: String,
    @SerializedName("payment_order_id")
    var payment_order_id: String,
    @SerializedName("payment_status")
    var payment_status: String,
    @SerializedName("payment_amount")
    var payment_amount: String
    ){
}
