/*
 * Runs the launch screen: it checks the runtime permissions and, once they are all granted, waits
 * two seconds and then routes to MainActivity when a session exists or to LoginActivity otherwise.
 * initView starts checkPermissions, which either goes straight on or asks the system. The answer
 * comes back through onRequestPermissionsResult and matches on PERMISSION_REQUEST_CODE. Any denial
 * shows a toast and leaves the user on this screen.
 */
package com.fennotix.toe.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.prefs.SessionManager

class SplashActivity : BaseActivity() {
    private val TAG = "SplashActivity"

    lateinit var mContext: Context

    /**
     * POST_NOTIFICATIONS became a runtime permission in Android 13 (API 33), so older versions are
     * asked for this shorter set.
     */
    private val permissionsBelow33 = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.INTERNET
    )
    private val requiredPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.INTERNET,
        Manifest.permission.POST_NOTIFICATIONS
    )
    private val PERMISSION_REQUEST_CODE = 101

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        mContext = this
        checkPermissions()
    }

    private fun checkPermissions() {
        if (arePermissionsGranted()) {
            proceedToNextScreen()
        } else {
            requestPermissions()
        }
    }

    private fun arePermissionsGranted(): Boolean {
        // This checks the full three-permission set on every API level, including
        // POST_NOTIFICATIONS.
        return requiredPermissions.all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSION_REQUEST_CODE)
        } else {
            ActivityCompat.requestPermissions(this, permissionsBelow33, PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // all() on an empty array is true, so an empty grantResults, as when the request is
            // interrupted, counts as granted.
            val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (allGranted) {
                proceedToNextScreen()
            } else {
                showToast("Permission Denied!")
            }
        }
    }

    private fun proceedToNextScreen() {
        // The 2000 ms delay is posted to the main looper, and each branch calls finish() so that
        // Back cannot return to the splash.
        Handler(Looper.getMainLooper()).postDelayed({
            val sessionManager = SessionManager(mContext)
            // checkSession alone decides the destination.
            if (sessionManager.checkSession()) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            }
        }, 2000)
    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
    }

    override fun onStop() {
        super.onStop()
    }

    private fun showToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

}
