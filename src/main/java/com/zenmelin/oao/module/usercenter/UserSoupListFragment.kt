/*
 * Shows one tab of the user's soups as a paged list, with the tab chosen by the soupType argument
 * and loading delegated to a StoryListPresenter. Flags read from the arguments decide the
 * adapter's options, the padding, the empty text and which presenter query createRequest calls.
 * Row taps open detail screens and the share button shares directly. The more button computes
 * per-row permissions and opens an options dialog whose choices go to OptionClickHandler. EventBus
 * events for delete, edit and publish keep the rows in step, and showFollowState reports the
 * move-to-self-use result.
 */
package com.zenmelin.oao.module.usercenter

import com.zenmelin.oao.ktx.dpToPx
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.data.ScriptConfigManager
import app.event2.MoveSoupToSelfEvent
import app.event2.StoryDeleteSuccessEvent
import app.event2.StoryEditSuccessEvent
import app.event2.StoryPublishSuccessEvent
import app.game.story.StoryListPresenter
import io.reactivex.rxjava3.core.Observable
import app.server.ServerUrls
import app.story.view.SoupListView
import app.story.view.UserSoupView
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UserResponse.DetailResponse
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import com.zenmelin.oao.module.game.story.UserPrivateStoryDetailActivity
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.game.story.upload.UserPrivateStoryEditActivity
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.module.usercenter.adapter.UserSoupListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import share.ShareHelper
import share.ShareRoomData

/**
 * 我的汤-列表页
 */
open class UserSoupListFragment : BaseListFragment<StoryListResponse, UserSoupListAdapter, LifecycleView>(), UserSoupView {

    /**
     * Kept so that a tap on more while this dialog is showing is ignored.
     */
    var optionsDialog: ScriptBottomCommonIconItemDialog? = null
    /**
     * Tab selector: "0" (the default) is the public submission tab, while "1" and any other value
     * pick different presenter queries in createRequest.
     */
    var soupType = "0"
    /**
     * True when the list sits in a profile page; it drives permissions, padding and tap handling.
     */
    var fromProfile = false
    var targetUid: String? = null
    var showTime = false
    /**
     * Consumed and cleared by tryLazyLoad.
     */
    var needRefresh = false
    /**
     * Values come from the fragment arguments, not the passed bundle; missing keys fall back to
     * false, null and "0".
     */
    override fun initData(intent: Bundle?) {
        fromProfile = arguments?.getBoolean("fromProfile") ?: false
        targetUid = arguments?.getString("uid")
        soupType = arguments?.getString("soupType") ?: "0"
        showTime = arguments?.getBoolean("isShowTime") ?: false
    }

    override fun createAdapter(): UserSoupListAdapter {
        return UserSoupListAdapter(fromProfile, false, showTime).also { adapter ->
            adapter.tabType = soupType
            // Only the public tab exposes the row share button.
            adapter.shareEnabled = soupType == "0"
        }
    }


    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun setupWidgets() {
        super.setupWidgets()

        (adapter as UserSoupListAdapter?)?.setChildClickDebounced { adapter, view, position ->
            val data = adapter.getItem(position)
            if (data is StoryListResponse) {
                when (view.id) {
                    R.id.more -> {
                        // isMine compares against the uid argument. newInstance sets no uid, but
                        // there fromProfile is false, so the isMine || !fromProfile checks below
                        // still pass.
                        val isMine = UserSession.getInstance().userId == targetUid
                        if (optionsDialog?.isDialogShowing() == true) return@setChildClickDebounced
                        // Take the public tab of the user's own list. A soup with scType other
                        // than 1 in auditState 3 gets edit and forward, but no delete, copy link
                        // or update. A scType 1 soup in state 4 gets edit and delete only.
                        val canEdit = if (data.scType == 1) {
                            when {
                                fromProfile -> false
                                else -> data.auditState != 1 && data.auditState != 2
                            }
                        } else {
                            isMine || !fromProfile
                        }
                        val canDelete = if (data.scType == 1) {
                            (isMine || !fromProfile) && data.auditState == 4
                        } else {
                            (isMine || !fromProfile) && (soupType == "1" || (soupType == "0" && data.auditState != 3))
                        }
                        val canCopyLink = if (data.scType == 1) {
                            data.auditState == 1 || data.auditState == 2 || fromProfile
                        } else {
                            fromProfile || (soupType == "0" && data.auditState != 3)
                        }
                        val showForwardStoryBtn = data.scType != 1
                                && (isMine || !fromProfile)
                                && data.auditState == 3
                        val showUpdate = if (data.scType != 1) {
                            (isMine || !fromProfile) && data.auditState != 3
                        } else {
                            data.auditState == 1 || data.auditState == 2 || (isMine && fromProfile)
                        }
                        optionsDialog = BottomDialogFactory.createFullDialog(
                            canEdit, // 是否能编辑
                            canDelete, // 是否能删除
                            canCopyLink, // 是否能复制链接
                            showForwardStoryBtn,
                            showUpdate,
                        ).apply {
                            // The handler gets this row's object and position, which it uses for
                            // edit, delete and the start flow.
                            onItemSelected = OptionClickHandler(this@UserSoupListFragment, data, position)
                        }
                        optionsDialog?.show(childFragmentManager, "story_Options")

                    }
                    R.id.content -> {
                        // Taps on another user's profile list do nothing.
                        if (fromProfile && !AppUtils.isCurrentUserId(targetUid)) return@setChildClickDebounced
                        if (soupType == "0") {
                            ScriptDetailActivity.start2(mActivity, position, data.id, true, 0, false)
                        } else {
                            Intent(mActivity, UserPrivateStoryDetailActivity::class.java).also {
                                it.putExtra("item", data)
                                it.putExtra("position", position)
                                // The storyId extra is put explicitly as null.
                                it.putExtra("storyId", null as String?)
                                mActivity.startActivity(it)
                            }
                        }
                    }
                    R.id.share -> {
                        ShareRoomData().also { d ->
                            d.scriptId = data.id
                            d.shareTitle = "海龟汤玩过吗？这个故事也太细思极恐了！"
                            d.shareContent = "你能推理出整个故事吗"
                            d.reason = "测测我的作品吧！期待你的建议！"
                            d.shareUrl = ServerUrls.buildAgentUrl("detail?um_from_appkey=YOUR_UMENG_APPKEY&uid=${UserSession.getInstance().userId}&scriptId=${data.id}&env=release")
                            ShareHelper.shareDefault(mActivity, d, 12)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from OptionClickHandler; a null row is ignored. The public tab opens the upload
     * editor with a Request whose page type is PAY for scType 1 and DEFAULT otherwise. Other tabs
     * open the private-story editor.
     */
    open fun openEditor(position: Int, data: StoryListResponse?) {
        data ?: return
        if (soupType == "0") { // 编辑公开投稿汤
            val type =
                if (data.scType == 1) UserUploadActivity.Request.FromPageType.PAY else UserUploadActivity.Request.FromPageType.DEFAULT
            val request = UserUploadActivity.Request(
                data.id,
                position,
                false,
                0,
                data.scType,
                data.cType,
                type.value
            )
            UserUploadActivity.start(mActivity, request)
        } else { // 我的私有汤   编辑
            UserPrivateStoryEditActivity.start(mActivity, data, position)
        }
    }

    override fun showUserDetail(result: Result<DetailResponse>, isOthers: Boolean) {

    }


    override fun initViews(view: View) {
        super.initViews(view)
        // The extra padding, 70dp at the bottom, applies only inside a profile page.
        if (fromProfile) {
            recyclerView?.setPadding(
                dpToPx(17),
                dpToPx(10),
                dpToPx(15),
                dpToPx(70)
            )
        }
    }

    override fun showNextSoupPage(msg: String?, result: CursorResult<StoryListResponse>?) {
    }

    override fun showUserSoups(data: List<*>?) {
    }

    override fun updateSoupCount(soupCount: Int, incr: Boolean) {
    }

    override fun getPageName(): String? = "UserSoupListFragment"

    override fun createPresenter(): LifecycleView? {
        return StoryListPresenter(this)
    }

    /**
     * Reports the empty state through onLoadError with code 0, then clears the rows.
     */
    override fun showEmptyState() {
        onLoadError(0, "")
        (adapter as UserSoupListAdapter?)?.setNewData(null)
    }

    /**
     * Removes the row at the given position.
     */
    override fun showMessageRes(position: Int) {
        (adapter as UserSoupListAdapter?)?.remove(position)
    }

    override fun isFamilyPage(): Boolean = true

    override fun isChatPage(): Boolean = true

    /**
     * The presenter does the loading, so this always returns null. Tab "0" calls showShareResult,
     * "1" calls showLikeResult and any other value calls showDeleteResult, each with its own empty
     * text.
     */
    override fun createRequest(page: Int, cursor: String?): Observable<*>? {
        if (soupType == "0") {
            recyclerView.setEmptyText("暂无投稿")
            (presenter as SoupListView?)?.showShareResult(page, cursor)
        } else if (soupType == "1") {
            recyclerView.setEmptyText("没有汤哦~")
            (presenter as SoupListView?)?.showLikeResult(page, cursor)
        } else {
            recyclerView.setEmptyText("暂无已玩过的汤，快去参与推理吧")
            (presenter as SoupListView?)?.showDeleteResult(page, cursor)

        }
        return null
    }

    override fun tryLazyLoad() {
        super.tryLazyLoad()
        // A pending refresh runs only when rows are already loaded and refreshLayout.isRefreshing is false.
        // needRefresh is cleared on every lazy load, whether or not the refresh ran.
        if ((adapter as UserSoupListAdapter?)?.itemCount ?: 0 > 0) {
            if (needRefresh && refreshLayout?.isRefreshing == false) {
                refreshData()
            }
        }
        // Reloads the script config on every lazy load; it supplies the auditNoShow flag that
        // OptionClickHandler checks.
        ScriptConfigManager.loadScriptConfig()
        needRefresh = false
    }


    companion object {
        /**
         * Builds the non-profile variant with time display on and no uid argument.
         */
        fun newInstance(soupType: String): UserSoupListFragment {
            return UserSoupListFragment().apply {
                arguments = Bundle().also { it.putBoolean("fromProfile", false) }
                    .also { it.putString("soupType", soupType) }
                    .also { it.putBoolean("isShowTime", true) }
            }
        }
    }

    /**
     * Removes the deleted row at the event's position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryDeleteSuccessEvent(e: StoryDeleteSuccessEvent) {
        (adapter as UserSoupListAdapter?)?.remove(e.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryEditSuccessEvent(e: StoryEditSuccessEvent) {
        val size = (adapter as UserSoupListAdapter?)?.itemCount ?: 0
        // Positions at or past the end are ignored, so with 5 rows position 5 does nothing; a null
        // payload is also ignored.
        if (e.position < size) {
            e.storyListResponse?.let {
                (adapter as UserSoupListAdapter?)?.setData(e.position, it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPublishEvent(e: StoryPublishSuccessEvent) {
        // Only the public tab reloads after a publish.
        if (soupType == "0") {
            refreshData()
        }
    }

    /**
     * Ends the flow started by option 104's showLoading by calling dismissDialog. On success it
     * posts MoveSoupToSelfEvent; an empty message falls back to a generic failure toast.
     */
    override fun showFollowState(message: String?, success: Boolean) {
        dismissDialog()
        if (success) {
            showToast("已成功移动到自用汤")
            EventBus.getDefault().post(MoveSoupToSelfEvent())
        } else {
            showToast(if (TextUtils.isEmpty(message)) "移动失败" else message)
        }

    }
}
