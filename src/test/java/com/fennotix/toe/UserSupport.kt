package com.fennotix.toe

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotix.toe.BackendSupport.idleUntil
import com.fennotix.toe.data.network.ApiHelper
import com.fennotix.toe.data.network.model.request.User
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.utils.AppConstants
import kotlin.random.Random

object UserSupport {

    /** Signs a new number up through the app's ApiHelper: a user with no members or bookings. */
    fun signUp(context: Context, name: String = "New User"): Pair<String, String> {
        val number = "6" + Random.nextLong(100_000_000, 999_999_999)
        BackendSupport.signIn(context, number)
        val id = ApiHelper.getApiService().createUser(User(name, number, "F", "560001", "1 Park Road")).blockingFirst().id
        SessionManager(context).setSessionDetails(AppConstants.BEARER_TOKEN, id)
        return id to number
    }

    /** Clicks row [pos] of a list once it is laid out: its "container" view, else the row itself. */
    fun RecyclerView.clickRow(pos: Int) {
        idleUntil { findViewHolderForAdapterPosition(pos) != null }
        findViewHolderForAdapterPosition(pos)!!.itemView.let { it.findViewById<View>(R.id.container) ?: it }.performClick()
    }

    /** The texts a user sees under [v], depth first. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
