/*
 * Connects the view layer to the remote API. Each public method passes a request payload to the
 * matching call on ApiHelper.getApiService() and sends the result back to the attached view
 * through mvpView. Every request is subscribed on the RxJava io scheduler and observed on the
 * Android main thread, so network work stays off the UI thread while the view callbacks run on it.
 * A success goes to a callback specific to that request, and every failure goes to the shared
 * mvpView.onError. Each subscription is stored in compositeDisposable, which these methods share
 * with BasePresenter, and nothing here orders or deduplicates calls.
 */
package com.fennotix.toe.data.network

import com.google.gson.JsonObject
import com.fennotix.toe.base.BasePresenter
import com.fennotix.toe.data.network.model.Member
import com.fennotix.toe.data.network.model.request.Appointment
import com.fennotix.toe.data.network.model.request.User
import com.fennotix.toe.data.network.model.request.VerifyOtpReq
import com.fennotix.toe.data.network.model.responce.MemberRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The class is generic over V bound to IView, and mvpView is known only as V, so IView has to
 * declare every callback invoked here, whichever requests a given screen actually makes.
 */
class Presenter<V : IView> : BasePresenter<V>() {


    /**
     * Sends the raw JSON body to getOtp without inspecting or validating it, so the caller must
     * set any fields the endpoint needs.
     */
    fun generateOtp(request: JsonObject) {
        // subscribeOn moves the subscription, and so the request itself, onto an io thread
        // wherever it sits in the chain. observeOn only affects what runs after it, which here is
        // the two subscribe lambdas.
        val observable = ApiHelper.getApiService().getOtp(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        // subscribe returns a Disposable, and keeping it in compositeDisposable lets it be
        // disposed with the presenter's other subscriptions instead of being dropped.
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessGenerateOtp(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * Unlike generateOtp, this takes a typed VerifyOtpReq model, so the body is whatever the API
     * service serialises from that object.
     */
    fun verifyOtp(request: VerifyOtpReq) {
        val observable = ApiHelper.getApiService().verifyOtp(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        // The error lambda is the same in every method, so the view's onError receives only the
        // Throwable and cannot tell from the callback which request failed.
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessVerifyOtp(
                res
            )
        }, { e -> mvpView.onError(e) }))
    }

    /**
     * Submits a User model and passes the response unchanged to onSuccessCreateUser; the presenter
     * keeps no copy of the created user.
     */
    fun createUser(request: User) {
        val observable = ApiHelper.getApiService().createUser(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessCreateUser(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }

    fun getProfile(request: JsonObject) {
        val observable = ApiHelper.getApiService().getProfile(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessProfile(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }


    fun getSettings(request: JsonObject) {
        val observable = ApiHelper.getApiService().getSettings(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessSettings(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    fun sendFeedback(request: JsonObject) {
        val observable = ApiHelper.getApiService().sendFeedback(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessFeedback(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * The method name says specialist, but the service call is getSpecialityList and the callback
     * is onSuccessSpecialityList, so a view must listen on the latter.
     */
    fun specialistList(request: JsonObject) {
        val observable = ApiHelper.getApiService().getSpecialityList(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessSpecialityList(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    fun doctorList(request: JsonObject) {
        val observable = ApiHelper.getApiService().getDoctorList(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessDoctorList(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * This is separate from doctorList: it calls getDoctorListById and reports to
     * onSuccessDoctorListById, so the two results never arrive on the same callback.
     */
    fun doctorListById(request: JsonObject) {
        val observable = ApiHelper.getApiService().getDoctorListById(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessDoctorListById(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * Calling this again before the first reply returns starts a second request, and both replies
     * reach onSuccessSlotList in whatever order they complete.
     */
    fun slotList(request: JsonObject) {
        val observable = ApiHelper.getApiService().getSlotList(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io()) // Make call to IO THREAD (background)
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessSlotList(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * subscribeOn(Schedulers.io()) in this and the following methods still runs the request in the
     * background, just as in the methods above.
     */
    fun addMember(request: Member) {
        val observable = ApiHelper.getApiService().addMember(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessAddMember(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }


    /**
     * Takes a MemberRes, the response model type, as the request body, so a member object received
     * from the server can be sent back as the update.
     */
    fun updateMember(request: MemberRes) {
        val observable = ApiHelper.getApiService().updateMember(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessUpdateMember(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * The member to delete is identified only by the fields the caller puts into the JSON object.
     */
    fun deleteMember(request:JsonObject) {
        val observable = ApiHelper.getApiService().deleteMember(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessDeleteMember(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }

    fun getAllMembers(request: JsonObject) {
        val observable = ApiHelper.getApiService().getAllMembers(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ responce ->
            mvpView.onSuccessGetAllMembers(
                responce
            )
        }, { e -> mvpView.onError(e) }))

    }


    /**
     * Booking uses the typed Appointment model and reports through onSuccessCreateAppointmentRes
     * rather than a callback named after booking.
     */
    fun bookAppointmentReq(request: Appointment) {
        val observable = ApiHelper.getApiService().bookAppointment(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessCreateAppointmentRes(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * Verification is a separate call with its own callback. This presenter keeps no booking
     * state, so the caller must carry any identifiers from the booking response into request.
     */
    fun verifyAppointmentReq(request: JsonObject) {
        val observable = ApiHelper.getApiService().verifyBookAppointment(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessVerifyAppointmentRes(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * Calls getAllBookedAppoitments and reports to onSuccessBookedAppointmentRes. Cancelled
     * appointments come from getCancelledAppointments on a different callback.
     */
    fun getAllAppointments(request: JsonObject) {
        val observable = ApiHelper.getApiService().getAllBookedAppoitments(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessBookedAppointmentRes(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }

    fun getCancelledAppointments(request: JsonObject){
        val observable = ApiHelper.getApiService().getCancelledAppoitments(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessCancelledAppointmentRes(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }

    fun getNotifications(request: JsonObject){
        val observable = ApiHelper.getApiService().getNotifications(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessNotificationList(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }



    /**
     * Coupon generation, verification and listing use three distinct service calls and three
     * distinct callbacks, so a view that handles coupons must implement each one it triggers.
     */
    fun generateCouponCode(request: JsonObject){
        val observable = ApiHelper.getApiService().getCouponCode(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ coupon ->
            mvpView.onSuccessGetCoupon(
                coupon
            )
        }, { e -> mvpView.onError(e) }))

    }

    fun verifyCouponCode(request: JsonObject){
        val observable = ApiHelper.getApiService().verifyCouponCode(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ coupon ->
            mvpView.onSuccessVerifyCoupon(
                coupon
            )
        }, { e -> mvpView.onError(e) }))

    }

    /**
     * Like every method here, this returns Unit immediately; the list arrives later through
     * onSuccessCouponList on the main thread.
     */
    fun getCouponList(request: JsonObject){
        val observable = ApiHelper.getApiService().getCouponList(request)
            .observeOn(AndroidSchedulers.mainThread()) // Make call to MAIN THREAD
            .subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe({ res ->
            mvpView.onSuccessCouponList(
                res
            )
        }, { e -> mvpView.onError(e) }))

    }

}
