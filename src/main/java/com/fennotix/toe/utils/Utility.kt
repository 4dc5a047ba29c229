package com.fennotix.toe.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fennotix.toe.R
import java.text.SimpleDateFormat
import java.util.Locale

object Utility {

    // MainActivity's bottom bar, so fragments can check a tab.
    lateinit var bottomNavigationView: BottomNavigationView
        private set

    fun setBottomNavigationView(view: BottomNavigationView) {
        bottomNavigationView = view
    }

    /**
     * Builds the loading dialog without showing it; callers show and dismiss it.
     */
    fun showLoadingDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.setCancelable(false)
        return dialog
    }

    fun showAlertDialog(context: Context, title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Turns a server time such as "14:30:00" into "02:30 PM". Text that does not parse is returned
     * unchanged.
     */
    fun timeFormator(time: String): String {
        try {
            val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            return outputFormat.format(inputFormat.parse(time)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    fun getAppversion(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
