/*
 * Hosts the login navigation graph and sends the Up action to its NavController. initView looks up
 * the NavHostFragment. onSupportNavigateUp then asks that controller to navigate up before falling
 * back to the default handling.
 */
package com.fennotix.toe.ui.activity

import android.content.Context

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.network.IView

class LoginActivity : BaseActivity(), IView {
    private val TAG = "LoginActivity"
    lateinit var mContext: Context
    var navController: NavController? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.login_host_fragment) as NavHostFragment?
        if (navHostFragment != null) {
            navController = navHostFragment.navController
        }
    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Relies on initView having found the host fragment and set navController.
        navController!!.navigateUp()
        return super.onSupportNavigateUp()
    }
}
