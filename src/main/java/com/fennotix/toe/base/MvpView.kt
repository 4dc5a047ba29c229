package com.fennotix.toe.base

import android.app.Activity

/**
 * Base interface that any class that wants to act as a View in the MVP (Model View Presenter) pattern must
 * implement.
 */

interface MvpView {
    fun activity(): Activity?
    /**
     * The shown implementations ignore the call when the dialog is already in that state.
     */
    fun showLoading()
    fun hideLoading()
    fun onError(t: Throwable)
}
