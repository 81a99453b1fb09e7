/*
 * Lists the user's groups as share targets and sends a tap on a row's share button to a
 * group-specific presenter call, picked by the fragment's `type` string. Pages come from the
 * presenter's `fetchFriendPage` with the search keyword, through `createRequest`. Replies in
 * `onMessageSent` or `onShareTargetResult` can add the row's position to the adapter's
 * `selectedPositions` and rebind it, so the button turns into its done state.
 * `onWeddingInviteResult` stores the detail that later `WEDDING_INVITE` taps send, and
 * `setNewData` clears the recorded positions whenever the list is replaced.
 */
package com.zenmelin.oao.module.share

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UIRoundTextView
import app.chat.invite.ShareBaseFragment
import app.chat.invite.ShareView
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.model.Message

class ShareGroupListFragment : ShareBaseFragment<GroupBrief, BaseQuickAdapter<GroupBrief, BaseViewHolder>>() {

    companion object {}

    /**
     * The adapter shows `buttonText` on rows not yet shared, and the same text with 已 in front on
     * rows already done.
     */
    override fun createAdapter2(): BaseQuickAdapter<GroupBrief, BaseViewHolder> {
        return GroupListAdapter(buttonText)
    }

    override fun setupWidgets() {
        super.setupWidgets()
        adapter.setChildClickDebounced { adapter, view, position ->
            // only the share button of a row triggers a share
            if (view.id != R.id.btn_share) return@setChildClickDebounced
            // A click on an item that isn't a `GroupBrief` is dropped.
            val simple = adapter.getItem(position) as? GroupBrief? ?: return@setChildClickDebounced
            // Without a `type`, a toast is shown and nothing is sent.
            val t = type ?: run {
                showToast("类型不存在")
                return@setChildClickDebounced
            }
            when (t) {
                "LIVE_INVITE" -> {
                    val roomNo = arguments?.getString("roomNo") ?: return@setChildClickDebounced
                    // `Bundle.getInt` returns 0 for a missing key, so `gameType` and `numType` are
                    // null only when there is no arguments bundle at all.
                    val gameType = arguments?.getInt("gameType")
                    val numType = arguments?.getInt("numType")
                    (presenter as? ShareView)?.showGroupInviteResult(position, simple, roomNo, gameType, numType)
                }
                "GAME_INVITE" -> {
                    val roomNo = arguments?.getString("roomNo") ?: return@setChildClickDebounced
                    val gameType = arguments?.getInt("gameType")
                    val numType = arguments?.getInt("numType")
                    (presenter as? ShareView)?.showGroupInviteResult(position, simple, roomNo, gameType, numType)
                }
                "GAME_RESULT" -> {
                    // Tracked before the presenter call, so the count includes shares that fail
                    // later.
                    TrackingReporter.reportType(18)
                    (presenter as? ShareView)?.showGroupShareResult(
                        position,
                        simple,
                        scriptBrief,
                        scriptScore
                    )
                }
                "TYPE_SCRIPT" -> {
                    TrackingReporter.reportType(22)
                    // A missing `reason` falls back to an empty string rather than cancelling the
                    // share.
                    val s = arguments?.getString("reason") ?: ""
                    (presenter as? ShareView)?.showGroupScriptShare(position, simple, scriptBrief, s)
                }
                "INVITE_FRIEND" -> {
                    // `INVITE_FRIEND` needs a `uid` argument; without it the tap does nothing.
                    val uid = arguments?.getString("uid") ?: return@setChildClickDebounced
                    (presenter as? ShareView)?.showGroupWeddingInvite(position, simple, uid)
                }
                "WEDDING_INVITE" -> {
                    // `roomNo` must be present and is passed along with the stored
                    // `weddingInviteDetail`. That detail stays as `onWeddingInviteResult` last
                    // left it.
                    val roomNo = arguments?.getString("roomNo") ?: return@setChildClickDebounced
                    val gameType = arguments?.getInt("gameType")
                    val numType = arguments?.getInt("numType")
                    (presenter as? ShareView)?.showGroupWeddingDetail(position, simple, weddingInviteDetail, roomNo)
                }
                else -> {
                    showToast("类型不存在")
                }
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // Unlike the friend list, this list does not set `firstPageOnly`.
        recyclerView?.setEmptyText("还未加入群聊哦~")
    }

    override fun onMessageSent(
        position: Int,
        message: Message?,
        text: String?,
        success: Boolean
    ) {
        // The toast shows every time. A row is marked only when a non-null `Message` is returned;
        // `success` is ignored.
        showToast(text)
        message?.let {
            (adapter as? GroupListAdapter)?.run {
                selectedPositions.add(position)
                notifyItemChanged(position)
            }
        }
    }

    override fun getPageName(): String {
        return "ShareGroupListFragment"
    }

    override fun onWeddingInviteResult(
        success: Boolean,
        detail: WeddingInviteDetailResult?,
        text: String?
    ) {
        // On failure only the text is shown, and the previous detail is kept.
        if (success) {
            weddingInviteDetail = detail
        } else {
            showToast(text)
        }
    }

    /**
     * The row is marked only when `success` is true.
     */
    override fun onShareTargetResult(position: Int, text: String?, success: Boolean) {
        showToast(text)
        if (success) {
            (adapter as? GroupListAdapter)?.run {
                selectedPositions.add(position)
                notifyItemChanged(position)
            }
        }
    }

    override fun createRequest(page: Int, keyword: String?): Observable<*> {
        // The keyword is forwarded as it is. Without a `ShareView` presenter, an empty
        // `Observable` completes with no items.
        return (presenter as? ShareView)?.fetchFriendPage(page, keyword) ?: Observable.empty<Any>()
    }

    class GroupListAdapter(val buttonLabel: String) : BaseQuickAdapter<GroupBrief, BaseViewHolder>(R.layout.item_share_group_list) {

        // positions whose share already went through
        val selectedPositions = LinkedHashSet<Int>()

        override fun convert(helper: BaseViewHolder, item: GroupBrief) {
            val avatarView = helper.getView<ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(avatarView.context, item.avatar, avatarView)
            helper.setText(R.id.nameView, item.name)
            // The member count is shown as a plain decimal string.
            helper.setText(R.id.numView, item.memNum.toString())
            helper.addOnClickListener(R.id.btn_share)
            val shareView = helper.getView<UIRoundTextView?>(R.id.btn_share)
            // The button state is keyed by `adapterPosition`, which matches the index the
            // callbacks add before calling `notifyItemChanged`. Both branches set every attribute
            // because holders are recycled.
            val select = selectedPositions.contains(helper.adapterPosition)
            if (select) {
                shareView?.isEnabled = false
                shareView?.setRoundButtonBackgroundColor(0xff2d2d2d.toInt())
                shareView?.setTextColor(0xff919191.toInt())
                shareView?.text = "已$buttonLabel"
            } else {
                shareView?.isEnabled = true
                shareView?.setRoundButtonBackgroundColor(0xff40d26d.toInt())
                shareView?.setTextColor(0xff06371e.toInt())
                shareView?.text = buttonLabel
            }
        }

        /**
         * Recorded positions belong to the old list and would mislabel new rows, so they are
         * dropped first.
         */
        override fun setNewData(data: MutableList<GroupBrief>?) {
            selectedPositions.clear()
            super.setNewData(data)
        }

    }
}
