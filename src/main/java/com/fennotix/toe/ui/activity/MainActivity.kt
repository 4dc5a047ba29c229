/*
 * Hosts the signed-in dashboard, where a bottom navigation bar swaps fragments in one container
 * and Firebase Remote Config decides at launch whether the app runs and how Play in-app updates
 * are offered. onCreate calls init, which sets the context, the navigation bar and the update
 * manager, then starts the remote config fetch. Its result leads to checkForUpdate, which picks
 * the force dialog, the immediate flow or the flexible flow, or else to the maintenance dialog.
 * onResume runs setUp every time and registers the install listener, which onStop removes.
 * onErrorBase turns HTTP failures into toasts, a logout or a jump to the login screen.
 */
package com.fennotix.toe.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fennotix.toe.R
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.fragment.AppointmentFragment
import com.fennotix.toe.ui.fragment.HomeFragment
import com.fennotix.toe.ui.fragment.NotificationFragment
import com.fennotix.toe.ui.fragment.ProfileFragment
import com.fennotix.toe.utils.AppConstants
import com.fennotix.toe.utils.Utility

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in init; a method that reads it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext:Context
    private val TAG = "MainActivity"

    var setupStatus = 0

    private lateinit var bottomNavigationView:BottomNavigationView
    /**
     * Created in init and replaced by a new instance in each update check, so registerListener and
     * unregisterListener act on whichever instance the field holds at that moment.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * These request codes tell onActivityResult which flow returned; every immediate flow,
     * including a resumed developer-triggered one, reports with 104.
     */
    private val FLEXIBLE_UPDATE_REQUEST_CODE = 103
    private val IMMEDIATE_UPDATE_REQUEST_CODE = 104

    private lateinit var fbRemoteConfig: FirebaseRemoteConfig



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init looks up bottomNavigationView, or findViewById
        // returns null.
        setContentView(R.layout.activity_dashboard)
        FirebaseApp.initializeApp(this)

        init()
    }

    fun init(){
        // Set first because AppUpdateManagerFactory.create and initializeRemoteConfig both use
        // mContext.
        mContext = this

        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        Utility.setBottomNavigationView(bottomNavigationView)

        appUpdateManager = AppUpdateManagerFactory.create(mContext)


        // The fetch is asynchronous: onCreate returns at once and onResume can run before any
        // update or maintenance decision arrives.
        initializeRemoteConfig()
    }

    /**
     * onResume calls this on every resume, so the starting tab is chosen again each time;
     * setOnItemSelectedListener replaces the previous listener rather than adding a second one.
     */
    fun setUp(){

        // If getToken returns null, the string template stores the four-letter text "null" instead
        // of null.
        AppConstants.BEARER_TOKEN = "${SessionManager(mContext).getToken()}"

        val extras  = intent.extras

        if(extras!=null){
            // The comparison ignores case, so "TICKET" also opens the schedule tab. A missing
            // "type" extra gives null, which compares false and falls to the home branch. Only the
            // ticket branch skips subscribeToPushService.
            if(extras.getString("type").equals("ticket",true)){
                bottomNavigationView.menu.findItem(R.id.item_schedule).isChecked = true
                loadFragment(AppointmentFragment())
            }
            else {
                loadFragment(HomeFragment())
                bottomNavigationView.menu.findItem(R.id.item_home).isChecked = true
                subscribeToPushService()
            }
        }
        else{
            loadFragment(HomeFragment())
            bottomNavigationView.menu.findItem(R.id.item_home).isChecked = true
            subscribeToPushService()
        }

        // Returning true marks the tapped item as selected and false leaves the selection
        // unchanged. The patient item returns true while opening a separate activity, so that tab
        // stays highlighted underneath it.
        bottomNavigationView.setOnItemSelectedListener {

            when(it.itemId){
                R.id.item_home->{
                    loadFragment(HomeFragment())
                    true
                }
                R.id.item_patient->{
                    startActivity(Intent(mContext,MemberListActivity::class.java))
                    true
                }
                R.id.item_schedule->{
                    loadFragment(AppointmentFragment())
                    true
                }
                R.id.item_notification->{
                    loadFragment(NotificationFragment())
                    true
                }
                R.id.item_profile->{
                    loadFragment(ProfileFragment())
                    true
                }
                else->{
                    false
                }
            }

        }
    }

    /**
     * replace removes whatever fragment is in flFragment. Nothing is added to the back stack, so
     * onBackPressed, not the fragment manager, decides what Back does. commit runs asynchronously.
     */
    private fun loadFragment(fragment: Fragment){
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flFragment,fragment).commit()
    }

    private fun setStatusBarColor(color:Int){
        val window = this.window

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(color)
    }

    /**
     * super is never called. Back on the home fragment asks before exiting, and Back on any other
     * tab returns to home and re-checks the home item.
     */
    override fun onBackPressed() {
       if(supportFragmentManager.findFragmentById(R.id.flFragment) is HomeFragment)
           exitDialog()
       else{
           loadFragment(HomeFragment())
           bottomNavigationView.menu.findItem(R.id.item_home).isChecked = true
       }
    }

    private fun exitDialog(){
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_exit_from_app)
        dialog.getWindow()!!.getAttributes().windowAnimations = R.style.popupdialogAnimation
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Cancelable, so Back or a tap outside closes it the same way as the cancel button.
        dialog.setCancelable(true)

        val btn_back = dialog.findViewById<Button>(R.id.btn_cancel)
        val btn_exit = dialog.findViewById<Button>(R.id.btn_exit)

        dialog.show()

        btn_back.setOnClickListener {
            dialog.dismiss()
        }

        btn_exit.setOnClickListener {
            dialog.dismiss()
            this.finish()

        }
    }

    /**
     * Both subscriptions are fire-and-forget, and their task results are never observed.
     */
    private fun subscribeToPushService(){
        val pushTopic = getString(R.string.push_topic)
        FirebaseMessaging.getInstance().subscribeToTopic("developer")
        FirebaseMessaging.getInstance().subscribeToTopic(pushTopic)

    }

    /**
     * Only an HttpException is shown to the user; any other throwable just prints its stack trace.
     * The outer try catches anything thrown while the error is being handled.
     */
    fun onErrorBase(e: Throwable){
        try {

            if(e is HttpException){
                // If response() is null, errorBody is null and the !! below throws; the inner
                // catch then toasts that exception's message.
                val errorBody = e.response()?.errorBody()
                val errorCode = e.response()?.code()

                try {
                    // An empty or non-JSON error body reads as an empty object, so the status code
                    // is still handled.
                    val message = errorBody!!.string()
                    val jObjError = try { JSONObject(message) } catch (e: JSONException) { JSONObject() }

                    // 419 is checked first and returns, so the second when never sees it. The
                    // clear-task flags leave the login screen as the only activity in the new
                    // task.
                    when(errorCode){
                        419 -> {
                            displayMessage("Session Expired!")
                            SessionManager(mContext).removeSession()
                            val intent = Intent(mContext, LoginActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            return
                        }
                    }

                    when (errorCode) {
                        503 -> {
                            displayMessage("Unable to reach server")
                        }
                        500 -> {
                            displayMessage("Unable to reach server")
                        }
                        // These codes and the else branch give the same result, the server's
                        // message picked by getErrorMessage.
                        400, 405,404, 520 -> {
                            displayMessage(getErrorMessage(jObjError))
                        }
                        // Unlike 419, this closes the task's activities through logoutApp without
                        // removing the session or opening login.
                        401 -> {
                            displayMessage("Unauthorized")
                            logoutApp(this)
                        }
                        else -> {
                            displayMessage(getErrorMessage(jObjError))
                        }
                    }
                }
                catch (e:Exception){
                    e.printStackTrace()
                    displayMessage(e.message.toString())
                }
            }
            else
                e.printStackTrace()

        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * For {"message":"Slot taken"} it returns "Slot taken", and for {"error":"Bad id"} it returns
     * "Bad id". "message" wins when both keys exist. An empty object, or a getString failure,
     * keeps the default text.
     */
    private fun getErrorMessage(jObjError: JSONObject):String{
        var message:String = "Something went wrong!"
        try {
            if(jObjError.has("message"))
                message = jObjError.getString("message")
            else if(jObjError.has("error")){
                message = jObjError.getString("error")
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
        return message
    }

    private fun displayMessage(msg:String){
        Toast.makeText(this,msg, Toast.LENGTH_LONG).show()
    }

    /**
     * finishAffinity finishes the given activity and every activity below it in the same task with
     * the same affinity.
     */
    fun logoutApp(thisActivity: Activity){
        thisActivity.finishAffinity()
    }

    private fun initializeRemoteConfig(){
        // onCreate has already initialised FirebaseApp, and this call repeats it before the
        // instance is fetched.
        FirebaseApp.initializeApp(mContext)

        fbRemoteConfig = FirebaseRemoteConfig.getInstance()
        fbRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // An interval of zero makes every launch fetch fresh values from the server instead of
        // reusing cached ones within the default throttle window.
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()

        fbRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)

        fbRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {

                    val appStatus = fbRemoteConfig.getString("app_status")
                    // Both keys are stored as text and must parse as integers. Values from
                    // remote_config_defaults apply for any key the server does not supply.
                    val appUpdateType = fbRemoteConfig.getString("app_update_type").toInt()
                    val appUpdateMode = fbRemoteConfig.getString("app_update_mode").toInt()

                    // Any status other than "active", compared without case, such as
                    // "maintenance", shows the blocking maintenance dialog and skips the update
                    // check.
                    if(appStatus.equals("active",true))
                        checkForUpdate(appUpdateType,appUpdateMode)
                    else
                        appMaintenanceMode()
                } else {
                    // On failure nothing else happens: no update check and no maintenance dialog.
                    Log.d(TAG, " failed to fetch remote config params")
                }
            }
    }

    //===============ForceUpdate and Immediate Update----------------
    internal fun checkFlexibleUpdate(){
        Log.d(TAG,"In-app Update Type : FLEXIBLE")

        // The listener is registered before the flow starts, so download progress reaches the
        // toasts. A developer-triggered update already in progress is resumed as an immediate
        // flow.
        appUpdateManager = AppUpdateManagerFactory.create(mContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)){
                appUpdateManager.registerListener(installStateUpdatedListener)
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, FLEXIBLE_UPDATE_REQUEST_CODE)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_UPDATE_REQUEST_CODE)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    internal fun checkImmediateUpdate(){
        Log.d(TAG,"In-app Update Type : IMMEDIATE")
        appUpdateManager = AppUpdateManagerFactory.create(mContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // onActivityResult calls this method again when an immediate flow is
                    // cancelled, so the flow reopens for as long as an update is still available.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_UPDATE_REQUEST_CODE)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_UPDATE_REQUEST_CODE)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    internal fun forceUpdate(){

        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_update_app)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable, so Back cannot dismiss it. Update leaves the dialog open, and Later
        // finishes this activity.
        dialog.setCancelable(false)

        val btnLater = dialog.findViewById<Button>(R.id.btn_update_later)
        val btnUpdate = dialog.findViewById<Button>(R.id.btn_update)

        dialog.show()

        btnUpdate.setOnClickListener {
            try {
                // The market scheme opens the Play Store app. When no app handles it,
                // ActivityNotFoundException triggers the web listing instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fennotix.toe")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fennotix.toe")))
            }
        }
        btnLater.setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    //================App Maintenance
    private fun appMaintenanceMode(){
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_app_maintanance_mode)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable: the only way out is the close button, which finishes this activity.
        dialog.setCancelable(false)

        val btnClose = dialog.findViewById<Button>(R.id.btn_close)

        dialog.show()

        btnClose.setOnClickListener {
            dialog.dismiss()
            this.finish()
        }
    }

    //============Listens Install State of Flexible Update
    private val installStateUpdatedListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            showToast("App Updating...")
        } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateStatus()
        }
    }

    private fun removeInstallStateUpdateListener(){
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    private fun showUpdateStatus(){

        val dialog = Dialog(this@MainActivity)
        dialog.setContentView(R.layout.dialog_install_updated_app)
        dialog.getWindow()!!.getAttributes().windowAnimations = R.style.popupdialogAnimation
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val btn_install = dialog.findViewById<Button>(R.id.btn_install)

        dialog.show()

        btn_install.setOnClickListener {
            // completeUpdate installs the downloaded flexible update and restarts the app.
            appUpdateManager.completeUpdate()
            dialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FLEXIBLE_UPDATE_REQUEST_CODE)
            // A cancelled flexible flow only toasts. Result codes other than OK and CANCELED are
            // ignored for both request codes.
            when (resultCode) {
                Activity.RESULT_OK -> showToast("App Updating!")
                Activity.RESULT_CANCELED -> showToast("App Update canceled")
            }
        else if (requestCode == IMMEDIATE_UPDATE_REQUEST_CODE)
            when (resultCode) {
                Activity.RESULT_OK -> showToast("App Updating!")
                Activity.RESULT_CANCELED -> {
                    showToast("App Update canceled")
                    checkImmediateUpdate()
                }
            }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onResume so the listener is not left attached while the
        // activity is stopped.
        removeInstallStateUpdateListener()
    }

    override fun onResume() {

        setUp()
        // onStop removed it: a flexible update still downloading reports again from here.
        appUpdateManager.registerListener(installStateUpdatedListener)

        // If an immediate update was interrupted, for example by leaving the app mid-flow, the
        // platform reports it as developer-triggered and it is resumed here.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_UPDATE_REQUEST_CODE)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
        super.onResume()
    }

    //===============Check For Update
    private fun checkForUpdate(updateType:Int,updateMode:Int) {
        // Availability is queried here and then again inside checkImmediateUpdate or
        // checkFlexibleUpdate, each time on a new manager.
        appUpdateManager = AppUpdateManagerFactory.create(mContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            when {
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {

                    // With type "1", the force dialog is shown whatever the mode. With type "0"
                    // and mode "1", the immediate flow runs. With type "0" and mode "0", the
                    // flexible flow runs.
                    if(updateType == 1)
                        forceUpdate()
                    else if(updateMode == 1){
                        checkImmediateUpdate()
                    }
                    else
                        checkFlexibleUpdate()
                }
                // Any other availability state is only logged.
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE -> Log.d("In-app Update", "UPDATE_NOT_AVAILABLE")
                else -> Log.d("In-app Update", "SOMETHING ELSE...")
            }
        }
    }
    //==========End of Force Update and Update Immediate========

    //===========To Show Toast Using String ===================
    private fun showToast(msg: String){
        // Uses mContext, so it works only after init has run.
        Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show()
    }
}
