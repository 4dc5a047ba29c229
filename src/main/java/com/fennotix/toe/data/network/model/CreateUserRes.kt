package com.fennotix.toe.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to create user; id is the new user's id, stored in the session.
 */
data class CreateUserRes(
    @SerializedName("id")
    val id: String
)
