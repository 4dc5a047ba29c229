/*
 * Gson reads each JSON key named in @SerializedName into a matching nullable var, so a missing key
 * leaves that field null.
 */
package com.fennotix.toe.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter defaults to null, the class also gets a no-argument constructor.
 */
data class Notification(
    @SerializedName("sno")
    var sno: Int? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("body")
    var body: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("type")
    var type: String? = null,
)
