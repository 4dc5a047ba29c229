/*
 * Declares the backend's REST endpoints as a Retrofit interface, which ApiHelper.getApiService
 * turns into a working proxy. Every call is a POST whose body Gson serializes, either from a typed
 * request model or from a hand-built JsonObject. The reply is parsed into the declared response
 * type and delivered as an RxJava Observable, and nothing is sent until that Observable is
 * subscribed. Each path starts with a slash, so Retrofit resolves it from the root of the base
 * URL's host and drops any path the base URL carries.
 */
package com.fennotix.toe.data.network

import com.google.gson.JsonObject
import com.fennotix.toe.data.network.model.CreateUserRes
import com.fennotix.toe.data.network.model.GenerateOtpRes
import com.fennotix.toe.data.network.model.Member
import com.fennotix.toe.data.network.model.Notification
import com.fennotix.toe.data.network.model.VerifyOtpRes
import com.fennotix.toe.data.network.model.request.Appointment
import com.fennotix.toe.data.network.model.request.User
import com.fennotix.toe.data.network.model.request.VerifyOtpReq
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
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * A JsonObject body is sent exactly as built, so the caller must supply the field names the
     * server expects.
     */
    @POST("/api/user/generate-otp")
    fun getOtp(@Body request: JsonObject): Observable<GenerateOtpRes>

    @POST("/api/user/verify-otp")
    fun verifyOtp(@Body request: VerifyOtpReq): Observable<VerifyOtpRes>

    @POST("/api/user/create")
    fun createUser(@Body request: User): Observable<CreateUserRes>

    /**
     * Returns CreateOrderRes, the same reply type as verifyBookAppointment, so one model serves
     * both the booking step and its verification.
     */
    @POST("/api/user/appointment/book")
    fun bookAppointment(@Body request: Appointment): Observable<CreateOrderRes>

    @POST("/api/user/member/add")
    fun addMember(@Body request: Member): Observable<Responce>

    /**
     * List endpoints wrap their items in BaseResponce, while settings, profile and feedback use
     * MainResponce<Any>.
     */
    @POST("/api/user/appointment/get-all")
    fun getAllBookedAppoitments(@Body request: JsonObject): Observable<BaseResponce<BookedAppointment>>

    @POST("/api/user/appointment/cancelled-list")
    fun getCancelledAppoitments(@Body request: JsonObject): Observable<BaseResponce<CancelledAppointment>>

    @POST("/api/user/member/get-all")
    fun getAllMembers(@Body request: JsonObject): Observable<BaseResponce<MemberRes>>

    @POST("/api/user/appointment/verify")
    fun verifyBookAppointment(@Body request: JsonObject): Observable<CreateOrderRes>

    @POST("/api/user/doctor/getById")
    fun getDoctorListById(@Body request: JsonObject): Observable<BaseResponce<Doctor>>

    @POST("/api/user/doctor/list")
    fun getDoctorList(@Body request: JsonObject): Observable<BaseResponce<Doctor>>

    @POST("/api/user/coupon/list")
    fun getCouponList(@Body request: JsonObject): Observable<BaseResponce<CancelledAppointment>>

    @POST("/api/user/speciality-list")
    fun getSpecialityList(@Body request: JsonObject): Observable<BaseResponce<Specliality>>

    @POST("/api/user/slot-list")
    fun getSlotList(@Body request: JsonObject): Observable<BaseResponce<Slot>>

    /**
     * With Any as the type argument, Gson decodes the payload into generic maps, lists and
     * primitives rather than into a model class.
     */
    @POST("/api/user/settings")
    fun getSettings(@Body request: JsonObject): Observable<MainResponce<Any>>

    @POST("/api/user/profile")
    fun getProfile(@Body request: JsonObject): Observable<MainResponce<Any>>

    @POST("/api/user/notification/list")
    fun getNotifications(@Body request: JsonObject): Observable<BaseResponce<Notification>>

     @POST("/api/user/coupon/generate")
    fun getCouponCode(@Body request: JsonObject): Observable<Coupon>

    @POST("/api/user/coupon/verify")
    fun verifyCouponCode(@Body request: JsonObject): Observable<VerifyCoupon>

    @POST("/api/user/feedback")
    fun sendFeedback(@Body request: JsonObject): Observable<MainResponce<Any>>

    @POST("/api/user/member/delete")
    fun deleteMember(@Body request: JsonObject): Observable<Responce>

    /**
     * Update serializes a whole MemberRes, while delete sends only a caller-built JsonObject.
     * Gson, built here without serializeNulls, leaves null fields out of the body.
     */
    @POST("/api/user/member/update")
    fun updateMember(@Body request: MemberRes): Observable<Responce>

}
