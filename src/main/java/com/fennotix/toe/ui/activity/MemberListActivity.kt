/*
 * Shows the signed-in user's members in a searchable list and lets them add, edit or delete
 * entries. initView finds the views, attaches the presenter and builds the adapter over
 * memberList, one list that every later step refills or shrinks in place. onResume then asks the
 * presenter for all members using the session's user id, and onSuccessGetAllMembers swaps between
 * the list and the empty view. Delete is confirmed in a dialog, sent through the presenter and
 * applied to the local list at once; add and edit both open AddMemberActivity and differ only in
 * their "type" extra. onResume uses mContext, so initView must have run first.
 */
package com.fennotix.toe.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.fennotix.toe.R
import com.fennotix.toe.base.BaseActivity
import com.fennotix.toe.data.network.IView
import com.fennotix.toe.data.network.Presenter
import com.fennotix.toe.data.network.model.responce.BaseResponce
import com.fennotix.toe.data.network.model.responce.MemberRes
import com.fennotix.toe.data.network.model.responce.Responce
import com.fennotix.toe.data.prefs.SessionManager
import com.fennotix.toe.ui.adapter.MemberListAdapter

import java.util.ArrayList
import java.util.HashMap

class MemberListActivity : BaseActivity(), IView, View.OnClickListener {
    private val TAG = "MemberListActivity"

    lateinit var mContext: Context

    lateinit var iBtnBack: ImageButton
    lateinit var inputSearch: TextInputLayout
    lateinit var btnAddMember: Button
    lateinit var rvMemberList: RecyclerView
    lateinit var noRecordFound: LinearLayout

    lateinit var memderListAdapter: MemberListAdapter
    /**
     * The same instance is handed to the adapter, and updateData is called after each change.
     */
    lateinit var memberList: ArrayList<MemberRes>

    /**
     * Typed to this activity; attachView in initView registers it as the IView whose success and
     * error methods below are called back.
     */
    private var presenter = Presenter<MemberListActivity>()

    override fun getLayoutId(): Int {
        return R.layout.activity_member_list
    }

    override fun initView() {
        mContext = this
        iBtnBack = findViewById(R.id.ibtn_back)
        inputSearch = findViewById(R.id.inputl_search)
        rvMemberList = findViewById(R.id.rv_member_list)
        btnAddMember = findViewById(R.id.btn_add_member)
        noRecordFound = findViewById(R.id.view_no_record_found)

        presenter.attachView(this)

        iBtnBack.setOnClickListener(this)
        btnAddMember.setOnClickListener(this)
        noRecordFound.setOnClickListener(this)

        memberList = ArrayList()
        rvMemberList.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        rvMemberList.itemAnimator = DefaultItemAnimator()
        rvMemberList.isNestedScrollingEnabled = false

        // The adapter reports row actions through OnClick: onDelete removes a member, onEdit opens
        // it for editing.
        memderListAdapter = MemberListAdapter(mContext,memberList, object : MemberListAdapter.OnClick{
            override fun onDelete(data: MemberRes) {
                AlertDialog.Builder(mContext)
                    .setTitle("Are you sure!")
                    .setMessage("Do you want to delete it.")
                    .setCancelable(false)
                    .setPositiveButton("YES") { _, _ ->
                        val jsonObject = JsonObject()
                        // The server request is keyed only by the member's id.
                        jsonObject.addProperty("id", data.id)
                        presenter.deleteMember(jsonObject)
                        // The row is removed here, right after the request is sent, not in
                        // onSuccessDeleteMember, so the list changes even before the server
                        // answers. The next onResume reload brings it back in line with the
                        // server.
                        memberList.remove(data)
                        memderListAdapter.updateData(memberList)
                    }
                    .setNegativeButton("NO") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create().apply {
                        // The negative button is recoloured in the show listener because getButton
                        // only returns the dialog's buttons once it is shown.
                        setOnShowListener {
                            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY)
                        }
                        show()
                    }

            }

            override fun onEdit(item: MemberRes) {
                val intent = Intent(mContext,AddMemberActivity::class.java)
                // "update" here and "add" in openAddMember tell AddMemberActivity which mode to
                // use; putting the item as an extra requires MemberRes to be Parcelable or
                // Serializable.
                intent.putExtra("type","update")
                intent.putExtra("member",item)
                startActivity(intent)
            }

        })
        rvMemberList.adapter = memderListAdapter


        // The !! throws if the TextInputLayout has no EditText child.
        val editText: EditText = inputSearch.editText!!
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke filters through the adapter, and memberList itself is left
                // unchanged.
                memderListAdapter.getFilter().filter(s)
            }
        })

        // Clearing the text also fires onTextChanged, so the empty filter is applied twice.
        inputSearch.setEndIconOnClickListener {
            memderListAdapter.getFilter().filter("")
            inputSearch.editText!!.setText("")
        }
    }

    /**
     * Runs on every resume, so the list reloads after returning from AddMemberActivity. A missing
     * "userId" key sends a null id.
     */
    override fun onResume() {
        super.onResume()
        val sessionManager = SessionManager(mContext)
        val user: HashMap<String, String?> = sessionManager.getSessionDetails()
        val userId: String? = user["userId"]

        val jsonObject = JsonObject()
        jsonObject.addProperty("id", userId)
        presenter.getAllMembers(jsonObject)
    }

    override fun onError(t: Throwable) {
        onErrorBase(t)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ibtn_back -> onBackPressed()

            R.id.btn_add_member -> openAddMember()

            R.id.view_no_record_found -> openAddMember()
        }
    }


    /**
     * Each response replaces the whole list rather than merging, so duplicates from earlier loads
     * cannot build up.
     */
    override fun onSuccessGetAllMembers(responce: BaseResponce<MemberRes>) {
        memberList.clear()
        memberList.addAll(responce.data)
        if (memberList.size > 0){
            memderListAdapter.updateData(memberList)
            noRecordFound.visibility = View.GONE
            rvMemberList.visibility = View.VISIBLE
        }else{
            noRecordFound.visibility = View.VISIBLE
            rvMemberList.visibility = View.GONE
        }
    }

    override fun onSuccessDeleteMember(responce: Responce) {
        // This only reports the server's message, since the row was already removed in onDelete.
        displayMsg(responce.message.toString())
    }


    private fun openAddMember(){
        val intent = Intent(mContext,AddMemberActivity::class.java)
        intent.putExtra("type","add")
        startActivity(intent)
    }

    private fun displayMsg(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }
}
