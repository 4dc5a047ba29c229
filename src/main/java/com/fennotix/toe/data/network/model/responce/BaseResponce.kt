package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

/**
 * Envelope for list replies; data holds the rows.
 */
data class BaseResponce<T>(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: ArrayList<T> = ArrayList()
)
