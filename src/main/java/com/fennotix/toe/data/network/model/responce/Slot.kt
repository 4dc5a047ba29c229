/*
 * Describes one bookable visit slot as Gson reads it. It holds the visit date with its start and
 * end times, the dates and times that bound the booking window, two seat counts, a slot type and a
 * doctor id.
 */
package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var that defaults to null, so a key missing from the JSON leaves that
 * property null.
 */
data class Slot(

	@field:SerializedName("slot_id")
	var slotId: String? = null,

	@field:SerializedName("slot_date")
	var slotDate: String? = null,

	@field:SerializedName("slot_visit_start_time")
	var slotVisitStartTime: String? = null,

	@field:SerializedName("slot_visit_end_time")
	var slotVisitEndTime: String? = null,

	@field:SerializedName("slot_booking_start_date")
	var slotBookingStartDate: String? = null,

	@field:SerializedName("slot_booking_end_date")
	var slotBookingEndDate: String? = null,

	@field:SerializedName("slot_booking_end_time")
	var slotBookingEndTime: String? = null,

	@field:SerializedName("slot_booking_start_time")
	var slotBookingStartTime: String? = null,

	@field:SerializedName("slot_available_seats")
	var slotAvailableSeats: Int? = null,

	@field:SerializedName("slot_type")
	var slotType: String? = null,

	@field:SerializedName("current_available_slots")
	var currentAvailableSlots: Int? = null,

	@field:SerializedName("doctor_id")
     var doctor_id:String? = null
)
