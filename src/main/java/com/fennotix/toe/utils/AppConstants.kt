package com.fennotix.toe.utils

import com.fennotix.toe.data.network.model.AppointmentDetails
import com.fennotix.toe.data.network.model.responce.UserRes

/**
 * Values shared across screens for the life of the process.
 */
object AppConstants {
    // Sent as "Bearer <token>" on every request.
    var BEARER_TOKEN = ""
    const val CONTENT_TYPE = "application/json"

    // Set by BookAppointmentActivity before it opens AppointmentDetailActivity.
    lateinit var appointmentDetails: AppointmentDetails

    // Set by HomeFragment from the profile reply.
    lateinit var userDetails: UserRes
}
