/*
 * Runs a home screen. When the view is created, it stores the session token, starts loading
 * placeholders and an auto-advancing image slider, and asks the presenter for the user's profile
 * and the settings. The profile reply either ends an expired session and opens login, or stores
 * the user and requests specialities. The speciality reply then requests doctors, so the two lists
 * always load in that order. Taps on a speciality or doctor are checked against the stored user's
 * status, and an available doctor leads through a terms dialog to booking. A failed request hides
 * both placeholders.
 */
package com.fennotix.toe.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseFragment
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.Doctor
import com.fennotix.toe.data.network.model.responce.MainResponce
import com.fennotix.toe.data.network.model.responce.Specliality
import com.fennotix.toe.data.network.model.responce.UserRes
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.activity.BookAppointmentActivity
import com.fennotix.toe.ui.activity.DoctorListActivity
import com.fennotix.toe.ui.activity.LoginActivity
import com.fennotix.toe.ui.adapter.DoctorListAdapter
import com.fennotix.toe.ui.adapter.HomePagerSliderAdapter
import com.fennotix.toe.ui.adapter.SpecialistAdapter
import com.fennotix.toe.utils.AppConstants
import com.fennotix.toe.utils.Utility
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * Implements IView so the presenter can report results back through the onSuccess callbacks and
 * onError. All screen state lives in the lateinit views bound in initView.
 */
class HomeFragment : BaseFragment() , IView, View.OnClickListener {

    lateinit var mView : View
    lateinit var viewPager: ViewPager
    lateinit var pagerIndicator: WormDotsIndicator
    lateinit var rvSpecialist: RecyclerView
    lateinit var rvDoctors: RecyclerView
    lateinit var homePagerAdapter: HomePagerSliderAdapter
    lateinit var newsLetterContainer: LinearLayout
    lateinit var tvNewsLetter: TextView
    lateinit var mContext : Context
    private lateinit var doctorShimmerViewContainer : ShimmerFrameLayout
    private lateinit var specialityShimmerViewContainer : ShimmerFrameLayout
    /**
     * Bound to this fragment in initView through attachView. Every request below goes out through
     * it, and its reply comes back through the matching IView callback.
     */
    val presenter = Presenter<HomeFragment>()
    /**
     * Created anew on each setUp call and cancelled in onDestroyView, so each view has its own
     * paging thread.
     */
    private lateinit var timer: Timer
    /**
     * Index of the slider page the timer last selected. It persists across ticks and wraps back to
     * 0 after the last page.
     */
    private var currentPage = 0
    private val TAG = "HomeFragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView(view: View)  {
        mView = view
        // Captured once and used for every later dialog, toast, resource lookup and SessionManager
        // call.
        mContext = requireContext()
        // Attached before setUp issues any request, so the replies reach this fragment.
        presenter.attachView(this)
        FirebaseApp.initializeApp(mContext)
        viewPager = view.findViewById(R.id.view_pager)
        pagerIndicator = view.findViewById(R.id.pager_indicator)
        rvSpecialist = view.findViewById(R.id.rv_specialist)
        rvDoctors = view.findViewById(R.id.rv_doctors)
        newsLetterContainer = view.findViewById(R.id.news_letter_container)
        tvNewsLetter = view.findViewById(R.id.tv_news_letter)
        doctorShimmerViewContainer = view.findViewById(R.id.doctorshimmerLayout)
        specialityShimmerViewContainer = view.findViewById(R.id.specialistshimmerLayout)
        // Must be bound before setUp runs, because setUp starts its blink animation.
        tvNews = view.findViewById(R.id.tv_news)
        setUp()
    }
    lateinit var tvNews : TextView
    private fun setUp() {
        // Copies the saved token into the shared AppConstants value before this method makes the
        // profile and settings requests.
        AppConstants.BEARER_TOKEN = SessionManager(mContext).getToken().toString()
        val animation: Animation = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation)
        tvNews.startAnimation(animation)
        doctorShimmerViewContainer.startShimmer()
        specialityShimmerViewContainer.startShimmer()
        // The profile request is keyed by the session's userId, and its reply arrives in
        // onSuccessProfile.
        val user = SessionManager(mContext).getSessionDetails()
        val userId = user["userId"]
        val param = JsonObject().apply {
            addProperty("id", userId)
        }
        presenter.getProfile(param)
        // Sent with an empty body. Its reply, handled in onSuccessSettings, decides whether the
        // news banner shows. Nothing here orders it against the profile reply.
        presenter.getSettings(JsonObject())
        val pagerImgList = ArrayList<String>()
        pagerImgList.add("https://files.example/v0/b/demo-project.example/o/slider_2.png?alt=media")
        pagerImgList.add("https://files.example/v0/b/demo-project.example/o/slider_1.png?alt=media")
        pagerImgList.add("https://files.example/v0/b/demo-project.example/o/slider_3.png?alt=media")
        homePagerAdapter = HomePagerSliderAdapter(mContext, pagerImgList)
        viewPager.adapter = homePagerAdapter
        // Cycles the slider pages automatically
        timer = Timer()
        // The first tick fires after DELAY_MS (1000 ms), then one fires every PERIOD_MS (3000 ms).
        // TimerTask runs on the timer's own thread, so the page change is posted to the view with
        // zero delay to run on the UI thread. With three images, the pages go 0→1 at 1 s, 1→2 at 4
        // s, then 2→0 at 7 s.
        timer.schedule(object : TimerTask() {
            override fun run() {
                viewPager.postDelayed({
                    // Wraps against the size of the local three-image list, not against the
                    // adapter's current data.
                    if (currentPage == pagerImgList.size - 1) {
                        currentPage = 0
                    } else {
                        currentPage++
                    }
                    viewPager.currentItem = currentPage
                }, 0L)
            }
        }, DELAY_MS, PERIOD_MS)
        // Attached after the adapter is set, so the indicator draws one dot per page.
        pagerIndicator.attachTo(viewPager)
    }
    /**
     * Gives the presenter the hosting activity. It is null while the fragment is detached.
     */
    override fun activity(): Activity? {
        return getActivity()
    }

    /**
     * Stops the timer thread with the view it pages; initView starts a new one with the next view.
     * Page changes already posted may still run once.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
    }
    /**
     * Whichever request failed, both placeholders are stopped and hidden, while the lists stay in
     * their existing state. Exceptions thrown by onErrorBase are caught and printed, so the error
     * path does not throw further.
     */
    override fun onError(t: Throwable) {
        hideLoading()
        doctorShimmerViewContainer.stopShimmer()
        doctorShimmerViewContainer.visibility = View.GONE
        specialityShimmerViewContainer.stopShimmer()
        specialityShimmerViewContainer.visibility = View.GONE
        try {
            onErrorBase(t)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onClick(view: View?) {
        when (view!!.id) {

        }
    }
    var database: FirebaseDatabase = FirebaseDatabase.getInstance()
    /**
     * Reads the "home" node once. Each child whose value is a non-empty string is collected in
     * child order, and the collected values replace the slider's images. Other values are skipped,
     * and a cancelled read is only logged.
     */
    private fun loadImages() {
        try {
            Log.e(TAG,"loadImages")
            val databaseReference = database.getReference("home")

            databaseReference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    Log.e(TAG,"onDataChange")

                    // Create an ArrayList to store the String values
                    val stringList = ArrayList<Any>()

                    for (childSnapshot in dataSnapshot.children) {
                        val value = childSnapshot.value

                        if (value is String && value.length > 0) {
                            stringList.add(value)
                        }
                        Log.d(TAG,"1")
                    }

                    // Now, stringList contains all the extracted String values
                    homePagerAdapter.updateData(stringList)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(TAG, "Error fetching home values: " + databaseError.message)
                }
            })
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The reply data is turned back into JSON by Gson and parsed by org.json so that fields can be
     * read by name. getInt and getString throw JSONException when a key is missing or has the
     * wrong type. For example, display_status 1 shows the banner with news_msg, and 0 hides it.
     */
    override fun onSuccessSettings(responce: MainResponce<Any>) {
        val jsonString = Gson().toJson(responce.data)
        val jsonObject = JSONObject(jsonString)
        val displayStatus = jsonObject.getInt("display_status")
        if(displayStatus == 1) {
            setNewsLetter(jsonObject.getString("news_msg"))
            newsLetterContainer.visibility = View.VISIBLE
        }else {
            newsLetterContainer.visibility = View.GONE
        }

    }

    /**
     * A message longer than 130 characters is cut to its first 100 and given the suffix, making
     * 114 characters with the colour on indices 100 to 114. A message of 130 characters or fewer
     * is shown whole.
     */
    private fun setNewsLetter(orig: String) {
        if(orig.length > 130) {
            val trimmedText = orig.substring(0,100)+" ... Read more"
            val stringToDecorate = SpannableString(trimmedText)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.primary_500))

            // 14 is the length of " ... Read more", so only that suffix is coloured.
            val startIndex = trimmedText.length-14
            val endIndex = trimmedText.length


            stringToDecorate.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvNewsLetter.text = stringToDecorate
        }else {
            tvNewsLetter.text = orig
        }
        // Set in both branches, so a tap always opens the full, untrimmed message in a dialog.
        tvNewsLetter.setOnClickListener{
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("News")
                .setMessage(orig)
                .setCancelable(true)
                .setPositiveButton("OK, CLOSE IT") { dialog, which ->
                    dialog.dismiss()
                }
            val dialog = builder.create()
            dialog.show()
        }
    }

    override fun onSuccessProfile(responce: MainResponce<Any>) {
        // The status code is compared as the string "419". A match clears the session and starts
        // login. The two flags make login the root of a new task and discard the existing back
        // stack.
        if(responce.code == "419") {
            Toast.makeText(mContext,"Session Expired", Toast.LENGTH_LONG).show()
            SessionManager(mContext).removeSession()
            val  intent = Intent(mContext,LoginActivity::class.java)
            intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }else {
            // The data is converted to UserRes through a JSON round trip and stored in
            // AppConstants.userDetails. The click handlers below read it from there.
            val userRes  = Gson().fromJson(Gson().toJson(responce.data),UserRes::class.java)
            AppConstants.userDetails = userRes
            // The welcome dialog appears only while the stored flag is not "1". The flag is set
            // first, so the dialog appears once. A null userName skips the dialog, but the flag is
            // still set.
            if(SessionManager(mContext).getRegisteredStatus() != "1") {
                SessionManager(mContext).setRegisteredStatus()
                userRes.userName?.let { registerSuccessDialog(it) }
            }
            // Any status other than 1, null included, shows the blocked alert. The speciality
            // request below still goes out either way.
            if(userRes.userStatus == null ||  userRes.userStatus != 1) {
                Utility.showAlertDialog(mContext,"Account Blocked", "Your account is blocked due to some wrong practices. So, you can't book online ticket. ")
            }
            // Requests items from position 0 to 20.
            val param = JsonObject().apply {
                addProperty("displayStart", 0)
                addProperty("displayEnd", 20)
            }
            presenter.specialistList(param)
        }
    }

    /**
     * The doctor request is chained here, so doctors are requested only after a speciality reply
     * arrives. userId is only logged.
     */
    override fun onSuccessSpecialityList(responce: BaseResponce<Specliality>) {
        val userSession = SessionManager(mContext).getSessionDetails()
        val userId = userSession["userId"]
        Log.d(TAG, "onSuccessSpecialityList $userId")
        setUpSpecialityList(responce.data)
        val param = JsonObject().apply {
            addProperty("displayStart", 0)
            addProperty("displayEnd", 20)
        }
        presenter.doctorList(param)
    }

    override fun onSuccessDoctorList(responce : BaseResponce<Doctor>) {
        setUpDoctorList(responce.data)
    }

    /**
     * Each call builds a new horizontal layout manager and adapter over the given list. The
     * shimmer is then replaced by the list.
     */
    fun setUpSpecialityList(list: ArrayList<Specliality>) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvSpecialist.layoutManager = layoutManager
        rvSpecialist.itemAnimator = DefaultItemAnimator()
        rvSpecialist.isNestedScrollingEnabled = false
        val rvAdapter = SpecialistAdapter(mContext, list,object : SpecialistAdapter.OnClick{
            override fun onItemClick(item: Specliality) {
                // Reads the user stored by onSuccessProfile. A blocked user gets the alert instead
                // of navigation.
                val userRes =AppConstants.userDetails;
                if(userRes.userStatus == null ||  userRes.userStatus != 1) {
                    Utility.showAlertDialog(mContext,"Account Blocked", "Your account is blocked due to some wrong practices. So, you can't book online ticket. ")
                }else {
                    Toast.makeText(mContext,item.specialtyName, Toast.LENGTH_LONG).show()
                    val bundle = Bundle().apply {
                        // DoctorListActivity receives the specialty id under the key "id".
                        putString("id",item.specialtyId)
                    }
                    val intent = Intent(mContext, DoctorListActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })
        rvSpecialist.adapter = rvAdapter
        // Placeholders stop when data arrives, or in onError when a request fails.
        specialityShimmerViewContainer.stopShimmer();
        specialityShimmerViewContainer.visibility = View.GONE
        rvSpecialist.visibility = View.VISIBLE
    }

    /**
     * Builds the vertical doctor list. Its item taps pass through the same status check as
     * specialities.
     */
    fun setUpDoctorList(list: ArrayList<Doctor>) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvDoctors.layoutManager = layoutManager
        rvDoctors.itemAnimator = DefaultItemAnimator()
        rvDoctors.isNestedScrollingEnabled = false
        val rvDoctorListAdapter = DoctorListAdapter(mContext, list,object : DoctorListAdapter.OnClick{
            override fun onSelect(item: Doctor) {
                val userRes =AppConstants.userDetails;
                if(userRes.userStatus == null ||  userRes.userStatus != 1) {
                    Utility.showAlertDialog(mContext,"Account Blocked", "Your account is blocked due to some wrong practices. So, you can't book online ticket. ")
                } else {
                    // Any value other than "1", or none, ignores the click.
                    if(item.doctor_availability_status == "1")
                        displayTermAndCondition(item)
                }
               }
        })
        rvDoctors.adapter = rvDoctorListAdapter
        doctorShimmerViewContainer.stopShimmer();
        doctorShimmerViewContainer.visibility = View.GONE
        rvDoctors.visibility = View.VISIBLE
    }

    /**
     * Shows the terms dialog. The Continue button's tint follows the checkbox: primary_500 when
     * checked and grey_100 when not, set once from the initial state and again on every change.
     * Tapping Continue while unchecked does nothing. When checked, it opens booking with the
     * doctor under "doctor" and dismisses the dialog.
     */
    private fun displayTermAndCondition(item : Doctor) {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_term_condition)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        val cbTermCondition = dialog.findViewById<CheckBox>(R.id.cb_is_accepted)
        val ivDismiss = dialog.findViewById<ImageView>(R.id.iv_dismiss)
        val btnContinue = dialog.findViewById<Button>(R.id.btn_continue)
        dialog.show()
        if(cbTermCondition.isChecked) {
            btnContinue.backgroundTintList = mContext.getResources().getColorStateList(R.color.primary_500);

        }else {
            btnContinue.backgroundTintList = mContext.getResources().getColorStateList(R.color.grey_100);
        }
        ivDismiss.setOnClickListener {
            dialog.dismiss()
        }
        cbTermCondition.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked) {
                btnContinue.backgroundTintList = mContext.getResources().getColorStateList(R.color.primary_500);
            }else {
                btnContinue.backgroundTintList = mContext.getResources().getColorStateList(R.color.grey_100);
            }

        }
        btnContinue.setOnClickListener {
            if(cbTermCondition.isChecked){
                val intent = Intent(mContext, BookAppointmentActivity::class.java)
                intent.putExtra("doctor",item)
                startActivity(intent)
                dialog.dismiss()
            }
        }
    }
    /**
     * Shows a cancellable dialog whose OK button only dismisses it.
     */
    private fun comingSoon() {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_coming_soon)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        val btnOk = dialog.findViewById<Button>(R.id.btn_ok)
        dialog.show()
        btnOk.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * These are initialised when the fragment is constructed, before initView schedules the timer
     * with them.
     */
    private val DELAY_MS: Long = 1000
    private val PERIOD_MS: Long = 3000


    /**
     * Shows a cancellable greeting, "Hi, " followed by the name, and its button only dismisses it.
     */
    private  fun registerSuccessDialog(name : String) {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_registration_success)
        dialog.window!!.attributes.windowAnimations = R.style.popupdialogAnimation

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        val tvName = dialog.findViewById<TextView>(R.id.tv_name)
        val btnContinue = dialog.findViewById<Button>(R.id.btn_continue)
        tvName.setText("Hi, "+name)
        dialog.show()
        btnContinue.setOnClickListener {
            dialog.dismiss()
        }
    }
}
