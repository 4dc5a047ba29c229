package com.fennotix.toe.data.network.model

import com.fennotix.toe.data.network.model.responce.AddedPatient

/**
 * Booking choices carried from BookAppointmentActivity to AppointmentDetailActivity through
 * AppConstants. isShePregnant holds "1" or "0".
 */
data class AppointmentDetails(
    var formatedDate: String? = null,
    var formatedSlot: String? = null,
    var slotId: String? = null,
    var doctorId: String? = null,
    var patientList: ArrayList<AddedPatient>? = null,
    var isShePregnant: String? = null
)
