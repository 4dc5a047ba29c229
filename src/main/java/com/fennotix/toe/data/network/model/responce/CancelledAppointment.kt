/*
 * Holds one cancelled-appointment record parsed by Gson from JSON, with booking, slot, patient,
 * doctor, payment and coupon details flattened into a single object of mutable properties.
 */
package com.fennotix.toe.data.network.model.responce

import com.google.gson.annotations.SerializedName

data class CancelledAppointment(

    @SerializedName("key_status")
    var status: String?=null,
    @SerializedName("appointment_sl_no")
    var appointmentSlNo: String?= null,
    @SerializedName("apppointment_id")
    var apppointmentId: String?=null,
    @SerializedName("booking_date")
    var bookingDate: String?=null,
    @SerializedName("slot_id")
    var slotId: String?= null,
    @SerializedName("user_id")
    var userId: String?= null,
    @SerializedName("patient_name")
    var patientName: String?= null,
    @SerializedName("payment_order_id")
    var paymentOrderId: String?= null,
    @SerializedName("payment_status")
    var paymentStatus: String?= null,
    @SerializedName("payment_amount")
    var paymentAmount: Int?= null,
    @SerializedName("sno")
    var sno: Int?= null,
    @SerializedName("patient_number")
    var patientNumber: String?=null,
    @SerializedName("patient_age")
    var patientAge: String?= null,
    @SerializedName("patient_gender")
    var patientGender: String?= null,
    @SerializedName("slot_date")
    var slotDate: String?= null,
    @SerializedName("slot_visit_start_time")
    var slotVisitStartTime: String?=null,
    @SerializedName("slot_visit_end_time")
    var slotVisitEndTime: String?=null,
    @SerializedName("doctor_first_name")
    var doctorFirstName: String?= null,
    @SerializedName("doctor_last_name")
    var doctorLastName: String?=null,
    @SerializedName("appointment_status")
    var appointmentStatus: String?=null,
    @SerializedName("doctor_fee")
    var doctorFee: String?= null,
    @SerializedName("booking_fee")
    var booking_fee: String?= null,
    @SerializedName("tran_fee")
    var tranFee: String?= null,
    @SerializedName("doctor_gender")
    var doctorGender: String?= null,
    @SerializedName("specialty_name")
    var specialtyName: String?=null,
@SerializedName("coupon_code")
    var coupon_code: String?=null
)
