package com.fennotix.toe.base

import android.app.Activity
import android.content.Context

/**
 * Every presenter in the app must either implement this interface or extend BasePresenter, indicating the MvpView type
 * that wants to be attached with.
 */

interface MvpPresenter<in V : MvpView> {

    // Methods for base presenter
    fun activity(): Activity
    /**
     * The application context of the attached view's activity, so this also needs an attached
     * view.
     */
    fun appContext(): Context
    // This method is used for attachView view to presenter.
    fun attachView(mvpView: V)
    // This method is used for detachView view from presenter.
    fun detachView()

}
