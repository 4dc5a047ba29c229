/*
 * Gson reply envelope with code and status strings around a nullable payload of generic type V.
 */
package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

data class MainResponce<V>  (
        @SerializedName("code")
        val code: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("data")
        val data: V?)
