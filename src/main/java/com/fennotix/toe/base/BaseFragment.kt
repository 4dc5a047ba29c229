/*
 * Base fragment that inflates the layout from getLayoutId and hands the view to initView. onAttach
 * records the host only when it is a BaseActivity or MainActivity, and builds the loading dialog
 * from it. With any other host, baseActivity stays null and the loading and error methods do
 * nothing. Errors are passed on to the host's onErrorBase.
 */
package com.fennotix.toe.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fennotix.toe.ui.activity.MainActivity
import com.fennotix.toe.utils.Utility

abstract class BaseFragment : Fragment(), MvpView {
    var baseActivity: Activity? = null
        private set
    var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            baseActivity = context
            // Only a BaseActivity host is told through onFragmentAttached.
            context.onFragmentAttached()
            loadingDialog = Utility.showLoadingDialog(context)
        } else if (context is MainActivity) {
            baseActivity = context
            loadingDialog = Utility.showLoadingDialog(context)
        }
    }

    override fun showLoading() {

        if (baseActivity == null)
            return
        else {
            if (loadingDialog != null && !loadingDialog!!.isShowing) loadingDialog?.show()
        }
    }

    override fun hideLoading() {
        if (baseActivity != null) {
            try {
                if (loadingDialog != null && loadingDialog!!.isShowing) loadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else
            return
    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
    }

    fun onErrorBase(e: Throwable) {

        if (baseActivity != null) {
            // Picks the host's handler by type; a host that is not a BaseActivity is cast to
            // MainActivity.
            if (baseActivity is BaseActivity)
                (activity as BaseActivity).onErrorBase(e)
            else {
                (activity as MainActivity).onErrorBase(e)
            }
        } else
            return
    }

    override fun onDestroy() {

        super.onDestroy()
    }

}
