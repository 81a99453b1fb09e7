/*
 * Shows a family's members in a pull-to-refresh list and opens a one-to-one chat when another
 * member is tapped. When the launching intent allows operations, a title-bar menu offers two
 * actions: share an invitation link, or select members for removal. Setup runs in three steps:
 * bindView reads the extras and wires the views, bindData makes the first load, and bindEvent
 * attaches listeners. The presenter reports back through onGetFamilyMemberListFinish and
 * onExitFamilyFinish. Removal mode is shared state across three places: checkboxes on every
 * adapter item, the visible operate bar and disabled swipe refresh, and dismissCheckBoxList undoes
 * all three.
 */
package com.zenmelin.oao.module.family

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.core.widget.PopupWindowCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.config.ConfigHelper
import com.zenmelin.oao.module.basic.LrsCommonMVPActivity
import com.zenmelin.oao.module.family.contract.FamilyContract
import com.zenmelin.oao.module.family.adapter.FamilyMemberListAdapter
import com.zenmelin.oao.module.family.dialog.MemberPopWindow
import com.zenmelin.oao.module.family.presenter.FamilyMemberListPresenter
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import app.share.ShareContent
import com.zenmelin.oao.util.share.ShareManager
import com.zenmelin.oao.widget.UIRecyclerView

class FamilyMemberListActivity : LrsCommonMVPActivity<FamilyContract.FamilyMemberListPresenter>(), FamilyContract.FamilyMemberListView {
    companion object {
        /**
         * A null familyId is allowed, but then no member request is ever sent, because bindData
         * and the refresh listener both skip it; hasOperate decides whether the title-bar menu is
         * offered.
         */
        fun start(context: Context, familyId: String?, hasOperate: Boolean) {
            val intent = Intent(context, FamilyMemberListActivity::class.java)

            intent.putExtra("familyId", familyId)
            intent.putExtra("hasOperate", hasOperate)

            context.startActivity(intent)
        }
    }

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var memberRecyclerView: UIRecyclerView? = null
    private var operateLayout: LinearLayout? = null
    private var cancelButton: TextView? = null
    private var removeButton: TextView? = null
    private var memberAdapter: FamilyMemberListAdapter? = null

    /**
     * Read in bindView from the intent extra, defaulting to false when the extra is absent.
     */
    private var hasOperate = false
    private var familyId: String? = null

    /**
     * Created on the first menu tap in onBtnSubmitClicked and reused for every later tap.
     */
    private var popWindow: MemberPopWindow? = null

    override fun createPresenter(): FamilyMemberListPresenter = FamilyMemberListPresenter(this)

    override fun getContentViewId(): Int = R.layout.activity_family_member_list

    override fun bindView() {
        super.bindView()

        hasOperate = intent.getBooleanExtra("hasOperate", false)
        familyId = intent.getStringExtra("familyId")

        // Without operate rights, 0 is passed in place of the more icon.
        setTitleBar("家族成员", if (hasOperate) R.drawable.ui_icon_gengduo else 0)

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        memberRecyclerView = findViewById(R.id.family_member_list)
        operateLayout = findViewById(R.id.operate_ll)
        cancelButton = findViewById(R.id.cancel_btn)
        removeButton = findViewById(R.id.remove_btn)

        val manager = LinearLayoutManager(mActivity)
        memberRecyclerView?.layoutManager = manager

        memberAdapter = FamilyMemberListAdapter()
        memberRecyclerView?.adapter = memberAdapter
    }

    override fun bindData() {
        familyId?.let {
            presenter.requestMemberList(it)
        }
    }

    override fun bindEvent() {
        swipeRefreshLayout?.setOnRefreshListener {
            familyId?.let {
                presenter.requestMemberList(it)
            }
        }

        // Opens a chat for any tapped member whose id differs from the session user's id, so
        // tapping your own entry does nothing.
        memberAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is FriendResponse.Simple) {
                if (item.id != UserSession.getInstance().getUserId()) {
                    val chatOne = ChatOne.create(item.avatar, item.nickname, item.id)
                    com.zenmelin.oao.module.chat.ChatActivity.start(mActivity, chatOne)
                }
            }
        }

        cancelButton?.setOnClickListener {
            dismissCheckBoxList()
        }

        removeButton?.setOnClickListener {
            // The two lists are filled together, so index i in both refers to the same member;
            // with three items selected, the dialog asks to remove 3 members.
            val idList = ArrayList<String>()
            val nameList = ArrayList<String>()
            if (memberAdapter != null) {
                memberAdapter?.data?.run {
                    this.forEach {
                        if (it.isSelected) {
                            idList.add(it.id)
                            nameList.add(it.nickname)
                        }
                    }
                }
                if (idList.size <= 0) {
                    showToast("没有选中任何可移除的成员")
                } else {
                    DialogUtils.showConfirmDialog(this, null, "确定要移除${idList.size}名成员？", DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // Only the operate bar and refresh are reset here, before the result
                        // arrives; the checkboxes stay visible until onExitFamilyFinish succeeds
                        // and calls dismissCheckBoxList, and on failure they remain shown.
                        presenter.removeMembers(familyId, idList, nameList)

                        operateLayout?.visibility = View.GONE
                        swipeRefreshLayout?.isEnabled = true
                    })
                }
            }
        }
    }

    override fun onBtnSubmitClicked() {
        super.onBtnSubmitClicked()

        if (popWindow == null) {
            // The window reports the chosen action as a string key, "0" or "1", which the when
            // below matches.
            popWindow = MemberPopWindow(this, onClick = {
                when (it) {
                    // Share an invitation to the family
                    "0" -> {
                        // Any open selection mode is closed before the share dialog appears.
                        dismissCheckBoxList()

                        val shareContent = ShareContent("", "")
                        shareContent.title = "家族邀请"
                        // Name, avatar and desc go through AppHelper.urlEncode; a null desc is passed
                        // as an empty string.
                        shareContent.url = ConfigHelper.buildUrl("clan/invite?fromUid=" + UserSession.getInstance().getUserId() + "&clanId=" + familyId + "&clanName=" + AppHelper.urlEncode(UserSession.getInstance().family?.clanName) + "&clanAvatar=" + AppHelper.urlEncode(UserSession.getInstance().family?.clanAvatar) + "&clanDesc=" + AppHelper.urlEncode(UserSession.getInstance().family?.clanDesc ?: ""))
                        // A null familyId becomes an empty id, and the description text below is
                        // built from this id rather than from familyId directly.
                        shareContent.id = familyId ?: ""
                        shareContent.desc = "家族ID:${shareContent.id}，快来加入我们吧~"
                        shareContent.isShowInChat = true

                        ShareManager.showShareDialog(this, shareContent)
                    }
                    // Enter member-removal mode
                    "1" -> {
                        memberAdapter?.data?.run {
                            // A list of exactly one member shows a toast and leaves removal mode
                            // closed; the labeled return exits only the onClick lambda, and an
                            // empty list passes this check.
                            if (this.size == 1) {
                                showToast("当前无可移除的成员~")
                                return@MemberPopWindow
                            }
                        }

                        operateLayout?.visibility = View.VISIBLE
                        if (memberAdapter != null) {
                            memberAdapter?.data?.run {
                                this.forEach {
                                    it.isShowCheckBox = true
                                }
                            }
                            memberAdapter?.notifyDataSetChanged()
                        }
                        // Swipe refresh stays off while checkboxes are shown; dismissCheckBoxList
                        // and the confirm handler turn it back on.
                        swipeRefreshLayout?.isEnabled = false
                    }
                }
            })
        }

        // The !! holds because popWindow was assigned just above whenever it was null.
        PopupWindowCompat.showAsDropDown(popWindow!!, titleBarView, 0, 0, Gravity.BOTTOM or Gravity.END)
    }

    /**
     * Called by the cancel button, the share action and a successful removal; it clears the
     * checkbox flag on every item and redraws the whole list.
     */
    fun dismissCheckBoxList() {
        if (memberAdapter != null) {
            memberAdapter?.data?.run {
                this.forEach {
                    it.isShowCheckBox = false
                }
            }
            memberAdapter?.notifyDataSetChanged()
        }

        operateLayout?.visibility = View.GONE
        swipeRefreshLayout?.isEnabled = true
    }

    /**
     * The list argument is not read here; on success the member list is reloaded from the
     * presenter, and on failure only msg is shown.
     */
    override fun onExitFamilyFinish(success: Boolean, list: MutableList<String>, msg: String?) {
        if (success) {
            dismissCheckBoxList()

            familyId?.let { presenter.requestMemberList(it) }
        } else showToast(msg)
    }

    override fun onGetFamilyMemberListFinish(data: List<FriendResponse.Simple>?, msg: String?) {
        // The refresh spinner is stopped for both outcomes; null data keeps the current items and
        // shows msg, while non-null data replaces all items.
        swipeRefreshLayout?.isRefreshing = false

        if (data != null) {
            memberAdapter?.replaceData(data)
        } else {
            showToast(msg)
        }
    }
}
