/*
 * Lists the user's friends as share targets and turns a tap on a row's button into a presenter
 * call chosen by the fragment's `type` string. Pages come from the presenter's
 * `fetchFriendSearchPage` through `createRequest`. Each presenter reply comes back through
 * `onMessageSent` or `onShareTargetResult`. Either one can record the row's position in the
 * adapter's `selectedPositions` and rebind that row, so its button switches to the done state.
 * `onWeddingInviteResult` keeps the latest `weddingInviteDetail`, which later `WEDDING_INVITE`
 * taps pass on. Replacing the list through `setNewData` clears the recorded positions.
 */
package com.zenmelin.oao.module.share

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import app.avatar.applyAvatarFrame
import app.chat.invite.ShareBaseFragment
import app.chat.invite.ShareView
import app.format.getFriendDisplayName
import app.ui.ViewTintHelper
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.model.Message

class ShareFriendListFragment2 : ShareBaseFragment<FriendResponse.Simple, BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>>() {

    companion object {}

    /**
     * The base fragment's `buttonText` becomes the adapter's label: shown as-is on rows not yet
     * shared, and with 已 in front of it once a row is done.
     */
    override fun createAdapter2(): BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder> {
        return FriendListAdapter2(buttonText)
    }

    override fun setupWidgets() {
        super.setupWidgets()
        // Clicks are debounced, and the row is looked up by position; a click whose item isn't a
        // `FriendResponse.Simple` does nothing. In every branch, a missing required argument ends
        // the click silently, with no toast.
        adapter?.setChildClickDebounced { adapter, _, position ->
            val simple = adapter.getItem(position) as? FriendResponse.Simple? ?: return@setChildClickDebounced
            // A null `type` shows a toast and stops, so no presenter call is made.
            val t = type ?: run {
                showToast("类型不存在")
                return@setChildClickDebounced
            }
            when (t) {
                "INVITE_FRIEND" -> {
                    // `INVITE_FRIEND` needs a `groupId` argument and passes it with the friend's
                    // `userId`.
                    val groupId = arguments?.getString("groupId") ?: return@setChildClickDebounced
                    (presenter as? ShareView)?.showFriendInviteResult(position, groupId, simple.userId)
                }
                "WEDDING_INVITE" -> {
                    // `WEDDING_INVITE` needs `roomNo` to be present but passes
                    // `weddingInviteDetail` instead. That value is whatever
                    // `onWeddingInviteResult` last stored.
                    val roomNo = arguments?.getString("roomNo") ?: return@setChildClickDebounced
                    val gameType = arguments?.getInt("gameType")
                    val numType = arguments?.getInt("numType")
                    (presenter as? ShareView)?.showFriendWeddingInvite(position, simple, weddingInviteDetail)
                }
                "LIVE_INVITE" -> {
                    val roomNo = arguments?.getString("roomNo") ?: return@setChildClickDebounced
                    val gameType = arguments?.getInt("gameType")
                    val numType = arguments?.getInt("numType")
                    (presenter as? ShareView)?.showFriendLimitInvite(position, simple, roomNo, gameType)
                }
                "GAME_INVITE" -> {
                    val roomNo = arguments?.getString("roomNo") ?: return@setChildClickDebounced
                    val gameType = arguments?.getInt("gameType")
                    val numType = arguments?.getInt("numType")
                    (presenter as? ShareView)?.showFriendLimitResult(position, simple, roomNo, gameType)
                }
                "GAME_RESULT" -> {
                    // The tracking event is sent before the presenter call, so it counts taps
                    // whether or not the share later succeeds.
                    TrackingReporter.reportType(19)
                    (presenter as? ShareView)?.showFriendShareResult(
                        position,
                        simple,
                        scriptBrief,
                        scriptScore
                    )
                }
                "TYPE_SCRIPT" -> {
                    TrackingReporter.reportType(23)
                    // A missing `reason` becomes an empty string and does not end the click,
                    // unlike the `roomNo` guards.
                    val s = arguments?.getString("reason") ?: ""
                    (presenter as? ShareView)?.showFriendScriptShare(position, simple, scriptBrief, s, false)
                }
                else -> {
                    showToast("类型不存在")
                }
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        recyclerView?.setEmptyText("还没有好友哦，快去寻找你的小伙伴吧~")
        // Set after `super.initViews`, so it is in place once the base setup has run.
        firstPageOnly = true
    }

    override fun onMessageSent(
        position: Int,
        message: Message?,
        text: String?,
        success: Boolean
    ) {
        // The toast is always shown. The row is marked only when a non-null `Message` comes back,
        // and the `success` flag is not checked here.
        showToast(text)
        message?.let {
            (adapter as? FriendListAdapter2)?.run {
                selectedPositions.add(position)
                notifyItemChanged(position)
            }
        }
    }

    override fun getPageName(): String {
        return "ShareFriendListFragment"
    }

    /**
     * Failure shows the text and keeps the previously stored detail.
     */
    override fun onWeddingInviteResult(
        success: Boolean,
        detail: WeddingInviteDetailResult?,
        text: String?
    ) {
        if (success) {
            weddingInviteDetail = detail
        } else {
            showToast(text)
        }
    }

    /**
     * Here the `success` flag alone decides whether the row is marked as done.
     */
    override fun onShareTargetResult(position: Int, text: String?, success: Boolean) {
        showToast(text)
        if (success) {
            (adapter as? FriendListAdapter2)?.run {
                selectedPositions.add(position)
                notifyItemChanged(position)
            }
        }
    }

    override fun createRequest(page: Int, keyword: String?): Observable<*> {
        // `roomNo` may be null and is forwarded as it is. If the presenter is not a `ShareView`,
        // an empty `Observable` is returned, which completes without emitting.
        val roomNo = arguments?.getString("roomNo")
        return (presenter as? ShareView)?.fetchFriendSearchPage(page, roomNo, keyword) ?: Observable.empty<Any>()
    }

    /**
     * 200 friends are asked for in one request.
     */
    override fun getPageSize(): Int {
        return 200
    }

    class FriendListAdapter2(val buttonLabel: String) : BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>(R.layout.item_share_friend_list) {

        // positions whose share already went through
        val selectedPositions = LinkedHashSet<Int>()

        /**
         * Each bind rebuilds the button and status from the item and `selectedPositions`. Views
         * are recycled, so every attribute set in one branch is also set in the other.
         */
        override fun convert(helper: BaseViewHolder, item: FriendResponse.Simple) {
            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
            val avatar = item.avatar
            val headWear = item.headWear
            avatarView.applyAvatarFrame(avatar, headWear)
            val shareView = helper.getView<UIRoundTextView?>(R.id.btn_share)
            helper.setText(R.id.nameView, item.getFriendDisplayName())
            helper.addOnClickListener(R.id.btn_share)
            // The lookup uses the holder's `adapterPosition`, the same index that the result
            // callbacks add before calling `notifyItemChanged`.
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
            val statusView = helper.getView<TextView>(R.id.statusView)
            // The icon and colour are reset before the branches, so a recycled view does not keep
            // a previous row's game icon.
            ViewTintHelper.setStartDrawable(statusView, 0)
            statusView.setTextColor(0xff57d47b.toInt())
            val online = item.online
            // For an online friend with `roomType` 3, the name from `getGameTypeName(3)` plus 中 is
            // shown with the icon. If that name is empty, 在线 is shown instead. With `roomType` 0,
            // online also shows 在线, and an offline friend hides the view.
            if (online && item.roomType != 0) {
                statusView.visibility = View.VISIBLE
                val gameType = TextIconUtil.getGameTypeName(item.roomType)
                if (TextUtils.isEmpty(gameType)) {
                    statusView.text = "在线"
                } else {
                    statusView.text = "${gameType}中"
                    ViewTintHelper.setStartDrawable(statusView, R.drawable.icon_status_tuilizhong, true)
                }
            } else if (online) {
                statusView.visibility = View.VISIBLE
                statusView.text = "在线"
            } else {
                statusView.visibility = View.GONE
            }
        }

        /**
         * Positions are indices into the old list, so they are cleared before new data arrives.
         * Otherwise a fresh row at a reused index would show as already shared.
         */
        override fun setNewData(data: MutableList<FriendResponse.Simple>?) {
            selectedPositions.clear()
            super.setNewData(data)
        }
    }

}
