package com.fennotix.toe.utils

/**
 * Booking reply types; the name is compared with the reply's "type".
 */
enum class AppointmentOrderStatus {
    booked
}
