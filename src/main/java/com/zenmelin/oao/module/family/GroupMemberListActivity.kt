/*
 * Screen that lists the members of a family group and offers add and remove actions only when
 * started with hasOperate set to true. initData reads the extras and binds the adapter. initView
 * triggers an auto-refresh whose listener asks the presenter from createPresenter for the member
 * list, and onFamilyMembersAdded stops the refresh and replaces the adapter data. The remove
 * action collects members flagged recentlyAdded and hands them to a confirm dialog. A successful
 * permission update clears those flags and reloads the list, and back press leaves selection mode
 * through resetSelection before it finishes with RESULT_OK.
 */
package com.zenmelin.oao.module.family

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.LifecycleView
import app.dialog4.MultiActionDialogListener
import app.family.FamilyDataView
import app.family.FamilyDetailView
import app.family.FamilyMemberListView
import app.family3.FamilyMemberPresenter
import app.family3.GroupPresenter
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.family.adapter.FamilyMemberListAdapter
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GroupMemberListActivity : TitleBarMVPActivity<LifecycleView>(), FamilyDataView, FamilyDetailView {

    var refreshLayout: SmartRefreshLayout? = null
    var memberList: UIRecyclerView? = null
    /**
     * Set from the hasOperate extra; both end actions in the title bar return early while it is
     * false.
     */
    @JvmField var canOperate = false
    var familyId: String? = null
    /**
     * Kept so a second tap on the minor action does not open another bottom sheet while one is
     * already showing.
     */
    private var actionDialog: ScriptBottomCommonIconItemDialog? = null
    var groupBrief: GroupBrief? = null

    val listAdapter: FamilyMemberListAdapter = FamilyMemberListAdapter()
    /**
     * A second presenter besides the one from createPresenter; releaseResources detaches it
     * explicitly.
     */
    @JvmField val groupPresenter = GroupPresenter(this)

    companion object {
        fun start(context: TitleBarMVPActivity<*>, familyId: String?, hasOperate: Boolean) {
            val intent = Intent(context, GroupMemberListActivity::class.java)
            intent.putExtra("familyId", familyId)
            intent.putExtra("hasOperate", hasOperate)
            // The request code is negative, and Android only returns a result to onActivityResult
            // for request codes of zero or more.
            context.startActivityForResult(intent, -1)
        }
    }

    override fun initData() {
        // A missing extra defaults to false, so the list opens read-only.
        canOperate = intent?.getBooleanExtra("hasOperate", false) ?: false
        familyId = intent?.getStringExtra("familyId")
        titleBar?.setStartViewVisibility(View.GONE)
        titleBar?.setEndMinorViewVisibility(if (canOperate) View.VISIBLE else View.GONE)
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        memberList = findViewById<UIRecyclerView>(R.id.family_member_list)
        memberList?.layoutManager = LinearLayoutManager(this)
        memberList?.adapter = listAdapter
    }

    override fun initView() {
        // SmartRefreshLayout's autoRefresh runs the refresh listener after the delay, so the first
        // load takes the same path as a pull-to-refresh.
        refreshLayout?.autoRefresh(300)
    }

    override fun getLayoutId(): Int = R.layout.activity_family_member_list

    override fun createPresenter(): LifecycleView {
        return FamilyMemberPresenter(this)
    }

    override fun initListener() {
        // Refresh goes through the presenter from createPresenter, not groupPresenter. Without a
        // familyId nothing is requested.
        refreshLayout?.setOnRefreshListener {
            familyId?.let { id -> (getPresenter() as FamilyMemberListView?)?.getFamilyMemberList(id) }
        }
        listAdapter.setItemClickDebounced { _, _, position ->
            val member = listAdapter.getItem(position) ?: return@setItemClickDebounced
            // Tapping your own entry does nothing; other members open a user detail screen scoped
            // to this family, with an empty id if familyId is null.
            if (!AppUtils.isCurrentUserId(member.userId)) {
                UserDetailLauncher.openForGroup(
                    this@GroupMemberListActivity.currentActivity,
                    ChatOne(member.avatar, member.nickname, member.userId),
                    familyId ?: ""
                )
            }
        }
        titleBar?.setEndPrimaryViewClickListener {
            if (!this@GroupMemberListActivity.canOperate)
                return@setEndPrimaryViewClickListener
            // recentlyAdded acts as the selection flag here, and both lists are filled in the same
            // loop, so userIds[i] and nicknames[i] describe the same member.
            val userIds = mutableListOf<String>()
            val nicknames = arrayListOf<String>()
            listAdapter.data.filter { simple -> simple.recentlyAdded }
                .onEach { simple ->
                    userIds.add(simple.userId)
                    nicknames.add(simple.nickname)
                }
            // When nothing is flagged, the screen shows a toast and drops out of selection mode
            // instead of opening an empty confirm dialog.
            if (userIds.size <= 0) {
                showToast("没有选中任何可移除的成员")
                resetSelection()
            } else {
                DialogUtils.createConfirmDialog(this@GroupMemberListActivity, null, "确定要移除${userIds.size}名成员？", MultiActionDialogListener(
                    this@GroupMemberListActivity, userIds, nicknames, 1))
            }
        }
        titleBar?.setEndMinorViewClickListener {
            if (!this@GroupMemberListActivity.canOperate) {
                return@setEndMinorViewClickListener
            }
            val actionDialog = this@GroupMemberListActivity.actionDialog
            // Guard against stacking dialogs: a sheet that is still visible blocks a new one.
            if (actionDialog != null && actionDialog.isDialogShowing()) {
                return@setEndMinorViewClickListener
            }
            val items = arrayListOf<ListItem>()
            items.add(ListItem(111, "添加", R.drawable.btn_tianjia))
            items.add(BottomDialogFactory.deleteItem())
            val bottomDialog = ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap())
            bottomDialog.setEventBus(false)
            // The menu choice is handled by GroupMemberMenuHandler, which receives this activity.
            bottomDialog.onItemSelected = GroupMemberMenuHandler(this@GroupMemberListActivity)
            this@GroupMemberListActivity.actionDialog = bottomDialog
            bottomDialog.show(this@GroupMemberListActivity.supportFragmentManager, "family_member_bottom_dialog")
        }
    }

    /**
     * Clears both mutual and recentlyAdded on every loaded member, redraws the whole list,
     * re-enables pull-to-refresh and puts the title bar back to its normal state.
     */
    fun resetSelection() {
        listAdapter.data.onEach {
            it.mutual = false
            it.recentlyAdded = false
        }
        listAdapter.notifyDataSetChanged()
        refreshLayout?.setEnableRefresh(true)
        titleBar?.setEndMinorViewVisibility(View.VISIBLE)
        titleBar?.setStartViewVisibility(View.GONE)
    }

    /**
     * The empty callbacks in this class are no-ops on this screen; member data arrives through
     * onFamilyMembersAdded.
     */
    override fun onFamilyListLoaded(body: Pair<*, *>?) {

    }

    override fun onFamilyStateChanged(isInSession: Boolean, body: String?) {

    }

    override fun onFamilyDetailLoaded(body: FamilyDetailResponse.Result?, msg: String?) {

    }

    override fun onFamilyPermissionUpdated(message: String?, success: Boolean, changes: List<String>?) {
        // On success the selection is cleared before the reload. On failure the flags stay set and
        // only the message is shown.
        if (success) {
            resetSelection()
            familyId?.let { (getPresenter() as FamilyMemberListView?)?.getFamilyMemberList(it) }
        } else {
            showToast(message)
        }
    }

    override fun onFamilyMembersLoaded(body: List<*>?) {

    }

    override fun onFamilyMembersAdded(msg: String?, body: List<FriendResponse.Simple>?) {
        // The refresh is finished first so the spinner stops on both branches. A null body keeps
        // the current list and shows msg.
        refreshLayout?.finishRefresh(true)
        if (body != null) {
            listAdapter.replaceData(body)
        } else {
            showToast(msg)
        }
    }

    override fun onGroupJoined(brief: GroupBrief?, msg: String?) {
        // Only stored; nothing in this class reads it.
        groupBrief = brief
    }

    override fun showWarning(message: String?) {
    }

    override fun onBackPressed() {
        var selectionMode = false
        val bar = titleBar
        if (bar != null) {
            // selection mode is active while the first child of the end layout is shown
            val end = bar.endLayout?.getChildAt(0)
            if (end != null && end.visibility == View.VISIBLE) {
                selectionMode = true
            }
        }
        if (selectionMode) {
            resetSelection()
        } else {
            // Sets an empty Intent as the RESULT_OK data.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    override fun releaseResources() {
        // groupPresenter is not the presenter from createPresenter, so it is detached here before the
        // base release.
        groupPresenter.onDetach()
        super.releaseResources()
    }
}
