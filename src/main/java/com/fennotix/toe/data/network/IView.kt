/*
 * Collects the callbacks a presenter uses to hand ApiService results back to a screen. There is
 * one success method per endpoint, each taking that endpoint's response type. Every success method
 * has an empty default body, so a view overrides only the replies it expects and ignores the rest.
 * onError alone has no body, so every implementing class must supply it, and it serves as the
 * shared failure path.
 */
package com.fennotix.toe.data.network

import com.fennotix.toe.base.MvpView
import com.fennotix.toe.data.network.model.CreateUserRes
import com.fennotix.toe.data.network.model.GenerateOtpRes
import com.fennotix.toe.data.network.model.Notification
import com.fennotix.toe.data.network.model.VerifyOtpRes
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.BookedAppointment
import com.fennotix.toe.data.network.model.responce.CancelledAppointment
import com.fennotix.toe.data.network.model.responce.Coupon
import com.fennotix.toe.data.network.model.responce.CreateOrderRes
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.data.network.model.responce.MainResponce
import com.fennotix.toe.data.network.model.responce.MemberRes
import com.fennotix.toe.data.network.model.responce.Responce
import com.fennotix.toe.data.network.model.responce.Slot
import com.fennotix.toe.data.network.model.responce.Specliality
import com.fennotix.toe.data.network.model.responce.VerifyCoupon

interface IView : MvpView {

    fun onSuccessGenerateOtp(responce: GenerateOtpRes) {}
    fun onSuccessVerifyOtp(responce: VerifyOtpRes) {}
    fun onSuccessCreateUser(responce: CreateUserRes) {}
    fun onSuccessCreateAppointmentRes(responce: CreateOrderRes) {}
    fun onSuccessAddMember(responce: Responce) {}
    /**
     * Booked and cancelled lists arrive through separate callbacks, so a view that shows both can
     * tell them apart without inspecting the payload.
     */
    fun onSuccessBookedAppointmentRes(responce: BaseResponce<BookedAppointment>) {}
    fun onSuccessCancelledAppointmentRes(responce: BaseResponce<CancelledAppointment>) {}
    fun onSuccessGetAllMembers(responce: BaseResponce<MemberRes>) {}
    fun onSuccessVerifyAppointmentRes(responce: CreateOrderRes) {}
    fun onSuccessDoctorListById(responce: BaseResponce<Doctor>) {}
    fun onSuccessDoctorList(responce: BaseResponce<Doctor>) {}
    fun onSuccessSpecialityList(responce: BaseResponce<Specliality>) {}
    fun onSuccessSlotList(responce: BaseResponce<Slot>) {}
    fun onSuccessSettings(responce: MainResponce<Any>) {}
    fun onSuccessProfile(responce: MainResponce<Any>) {}
    fun onSuccessNotificationList(responce: BaseResponce<Notification>) {}
    /**
     * Declared again without a body, so it stays abstract and the compiler rejects any view that
     * omits it.
     */
    override fun onError(t: Throwable)
    fun onSuccessGetCoupon(responce: Coupon) {}
    fun onSuccessVerifyCoupon(responce: VerifyCoupon) {}
    fun onSuccessFeedback(responce: MainResponce<Any>) {}
    fun onSuccessDeleteMember(responce: Responce) {}
    /**
     * Takes the same BaseResponce<CancelledAppointment> type that ApiService.getCouponList
     * declares as its reply.
     */
    fun onSuccessCouponList(responce: BaseResponce<CancelledAppointment>) {}
    fun onSuccessUpdateMember(responce: Responce) {}

}
