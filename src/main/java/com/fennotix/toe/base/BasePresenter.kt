/*
 * Holds the attached view between attachView and detachView, along with a CompositeDisposable.
 * activity and appContext reach the activity through that view, so calling them while no view is
 * attached throws through the !!.
 */
package com.fennotix.toe.base

import android.app.Activity
import android.content.Context
import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V : MvpView> : MvpPresenter<V> {

    private var mMvpView: V? = null
    /**
     * detachView disposes this for good.
     */
    val compositeDisposable = CompositeDisposable()

    override fun activity(): Activity {
        return mvpView.activity()!!
    }

    override fun appContext(): Context {
        return activity().applicationContext
    }

    override fun attachView(mvpView: V) {
        mMvpView = mvpView
    }

    override fun detachView() {
        // disposes all subscriptions.
        compositeDisposable.dispose()
        mMvpView = null
    }

    val mvpView: V
        get() {
            return mMvpView!!
        }
}
