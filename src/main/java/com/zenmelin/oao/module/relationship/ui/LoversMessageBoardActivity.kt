/*
 * Shows a nest's message board as a paged list, where the user can post, open a poster's profile,
 * or delete, report or pin a message from a bottom sheet. launch() packs the OWNER, NEST_ID and
 * FETCH_INFO extras, and onIntentReceived reads them back. initData binds the views, initView
 * installs the adapter and asks the presenter for the first page, and initListener wires refresh,
 * load-more, input and row clicks. The presenter is built with this activity, and the NestView
 * overrides below apply its results to the adapter, the counter and the shared state: isOwner,
 * messageCount and the paging cursor lastText.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.http.result.NestMessageBoard
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.TimeUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.plugin.anim.render.UIAnimatableView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.avatar.applyAvatarFrame
import app.avatar.loadAnimatable
import app.base2.LifecycleView
import app.handlers.InputDialogFragment
import app.relationship.LoversMessageBoardListener
import app.relationship.MessageBoardTextSetter
import app.relationship.PostMessageReference
import app.room.view.NestView
import app.room.view.PropShopView
import app.couple.LoversPresenter
import app.util.AppUtils

class LoversMessageBoardActivity : TitleBarMVPActivity<LifecycleView>(), NestView {

    companion object Launcher {

        /**
         * Passing fetchInfo as false makes initView skip the extra showWarning request. Without
         * that request, ownership comes only from the OWNER extra.
         */
        fun launch(context: Context, nestId: String, owner: Boolean, fetchInfo: Boolean) {
            val intent = Intent(context, LoversMessageBoardActivity::class.java)
                .putExtra("OWNER", owner)
                .putExtra("NEST_ID", nestId)
                .putExtra("FETCH_INFO", fetchInfo)
            context.startActivity(intent)
        }

    }

    /**
     * Page size passed with the first page request.
     */
    val pageSize: Int = 10

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: UIRecyclerView? = null
    private var messageCountView: TextView? = null
    var sendMessageView: TextView? = null
    private var sendButton: View? = null
    private var isOwner = false
    private var boardAdapter: MessageBoardAdapter? = null
    private var messageCount: Int = 0
    /**
     * Paging cursor taken from the last showNestMembers call. It is null before the first page
     * arrives.
     */
    var lastText: String? = null
    /**
     * Empty when the NEST_ID extra is missing.
     */
    var nestId: String = ""

    /**
     * Binds one message row: avatar with head wear, nickname, time, content and an optional
     * animated title.
     */
    private class MessageBoardAdapter : BaseQuickAdapter<NestMessageBoard, BaseViewHolder>(R.layout.item_lovers_message_board) {
        override fun convert(holder: BaseViewHolder, item: NestMessageBoard) {
            val avatarView = holder.getView<UICircleAvatarView>(R.id.avatarView)
            val nickNameView = holder.getView<NickNameView>(R.id.nickNameView)
            val userTitleView = holder.getView<UIAnimatableView>(R.id.userTitleView)

            avatarView.applyAvatarFrame(
                item.user?.avatar,
                item.user?.headWear,
            )
            nickNameView.setNick(item.user?.let { NestMessageBoard.UserInfo.toNickNameInfo(it) })
            // The pin marker's visibility follows item.top. moreView gets the same call with a
            // constant true.
            holder.setGone(R.id.iv_top, item.top)
            holder.setText(R.id.timeView, TimeUtils.formatTimestamp(item.ts))
            holder.setText(R.id.content, item.content)
            holder.setGone(R.id.moreView, true)
            userTitleView?.loadAnimatable(item.user?.titleId)
            // The title view is hidden when the user has no titleId or an empty one.
            userTitleView.setVisibleIf(!item.user?.titleId.isNullOrEmpty())

            // Registering these ids routes their taps to the child-click handler set in
            // initListener.
            holder.addOnClickListener(
                R.id.avatarView,
                R.id.nickNameView,
                R.id.moreView,
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lovers_message_board
    }

    override fun createPresenter(): LifecycleView {
        return LoversPresenter(null, this)
    }

    override fun initData() {
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        messageCountView = findViewById(R.id.messageCountView)
        sendMessageView = findViewById(R.id.tv_send_message)
        sendButton = findViewById(R.id.btn_send)
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // A missing intent or extra falls back to a non-owner with an empty nest id.
        isOwner = intent?.getBooleanExtra("OWNER", false) ?: false
        nestId = intent?.getStringExtra("NEST_ID") ?: ""
    }

    override fun initView() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.setAdapter(MessageBoardAdapter().also { boardAdapter = it })
        // The empty view stays off until the first refresh result arrives, which turns it back on
        // in showNestMembers.
        recyclerView?.setUseEmptyViewImm(false)
        boardAdapter?.disableLoadMoreIfNotFullPage(recyclerView)

        (getPresenter() as PropShopView?)?.showGiftBroadcast(
            pageSize,
            nestId,
            lastText,
        )
        // FETCH_INFO defaults to true, and a null intent also passes, so only an explicit false
        // skips this request.
        if (intent?.getBooleanExtra("FETCH_INFO", true) != false) {
            (getPresenter() as PropShopView?)?.showWarning(nestId)
        }
        sendMessageView?.hint = "送上你的祝福"
    }

    override fun initListener() {
        // One listener class serves both pull-to-refresh and load-more, each with its own
        // instance.
        refreshLayout?.setOnRefreshListener(LoversMessageBoardListener(this))
        boardAdapter?.setOnLoadMoreListener(LoversMessageBoardListener(this), recyclerView)
        // Opens a 500-character input dialog seeded with the current hint and text. Its confirm
        // and validation handlers both receive this activity.
        sendMessageView?.setClickDebouncedDelay(350L) {
            InputDialogFragment.newInstance(R.layout.layout_common_input).apply {
                this.setHint(sendMessageView?.hint)
                this.setContent(sendMessageView?.text)
                this.setShowKeyboardOnStart(true)
                this.setMaxLength(500)
                this.onConfirm = MessageBoardTextSetter(this@LoversMessageBoardActivity)
                this.validator = PostMessageReference(this@LoversMessageBoardActivity)
            }.show(supportFragmentManager, "lover_msg_board_input")
        }
        // The 350 ms debounce keeps rapid taps from posting the same text more than once.
        sendButton?.setClickDebouncedDelay(350L) { submitMessage(this@LoversMessageBoardActivity, sendMessageView?.text) }

        boardAdapter?.setChildClickDebounced { adapter, view, position ->
            val chatOne = adapter.getItem(position) as? NestMessageBoard ?: return@setChildClickDebounced
            val profile = chatOne.user
            when (view.id) {
                R.id.avatarView,
                R.id.nickNameView -> {
                    val userId: String? = profile?.avatar
                    val version: String? = profile?.nickname
                    val roleId: String? = profile?.id
                    UserDetailLauncher.openFromActivity(
                        this@LoversMessageBoardActivity,
                        ChatOne(
                            userId,
                            version,
                            roleId
                        ),
                    )
                }
                R.id.moreView -> {
                    val isOwner = isOwner
                    val ownerId = profile?.id.orEmpty()
                    val pinned = chatOne.top
                    // For a nest owner, their own message offers delete and pin, and anyone else's
                    // offers delete, report and pin. Pin is labelled from the current top flag.
                    val items = arrayListOf<ListItem>()
                    if (isOwner) {
                        if (AppUtils.isCurrentUserId(ownerId)) {
                            items.add(BottomDialogFactory.deleteItem())
                            items.add(BottomDialogFactory.pinToTopItem(pinned))
                        } else {
                            items.add(BottomDialogFactory.deleteItem())
                            items.add(BottomDialogFactory.reportItem())
                            items.add(BottomDialogFactory.pinToTopItem(pinned))
                        }
                    } else {
                        // Non-owner UI: current user -> delete only; others -> report only
                        if (AppUtils.isCurrentUserId(ownerId)) {
                            items.add(BottomDialogFactory.deleteItem())
                        } else {
                            items.add(BottomDialogFactory.reportItem())
                        }
                    }
                    // The selected action is handled with the row position and item captured here.
                    // Those can go stale if the list changes while the sheet is open.
                    ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap()).apply {
                        this.setEventBus(false)
                        this.onItemSelected = MessageBoardItemAction(this@LoversMessageBoardActivity, position, chatOne)
                        this.show(supportFragmentManager, "lover_msg_board")
                    }
                }
            }
        }
    }

    override fun showMessageBoard(
        success: Boolean,
        sendMsg: String,
        data: NestMessageBoard?,
        info: String?,
    ) {
        if (success && data != null) {
            // The first message in an empty list is simply appended.
            val isEmpty = boardAdapter?.data?.isEmpty() == true
            val adapter = boardAdapter
            if (isEmpty) {
                adapter?.addData(data)
            } else {
                // Insert the new message right after the pinned ones
                var pin = boardAdapter?.data?.indexOfFirst { !it.top } ?: -1
                if (pin == -1) {
                    // When every row is pinned there is no unpinned message, so the insert
                    // position falls back to the end of the data list.
                    pin = boardAdapter?.data?.size ?: 0
                }
                if (pin != -1) {
                    boardAdapter?.addData(pin, data)
                } else {
                    boardAdapter?.addData(0, data)
                }
            }
            // The counter is bumped locally instead of being fetched again.
            messageCount++
            messageCountView?.text = "留言 $messageCount"
            // Only owners record the new message id as the latest seen. commit() writes
            // synchronously.
            if (isOwner) {
                val messageId = data.id.toString()
                val editor = ProfileStorageUtil.prefs.prefs.edit()
                editor.putString("user_latest_message_board_id", messageId)
                editor.commit()
            }
        } else {
            // On failure the sent text is put back into the field so it is not lost, and the
            // server's message is shown.
            sendMessageView?.text = sendMsg
            showToast(info)
        }
    }

    override fun showNestInfo(success: Boolean, response: NestInfo?, info: String?) {
        if (success && response != null) {
            // Ownership is true when either user in the nest is the current user.
            isOwner = if (AppUtils.isCurrentUserId(response.user1?.id.orEmpty())) {
                true
            } else {
                AppUtils.isCurrentUserId(response.user2?.id.orEmpty())
            }
        } else {
            // Without nest info the page cannot continue, so it shows the server's message or a
            // fallback and closes.
            showToast(info ?: "数据获取失败，请稍候重试！")
            finish()
        }
    }

    override fun showNestLevel(level: Int) {
        // The value passed in as level is used as the message count.
        messageCount = level
        messageCountView?.text = "留言 $level"
    }

    override fun showNestMembers(
        lastId: String?, success: Boolean, isRefresh: Boolean, hasNext: Boolean, data: List<NestMessageBoard>?
    ) {
        // Stored on every page so the next request continues from here.
        lastText = lastId
        if (isRefresh) {
            // A refresh replaces the list only on success, but the latest-id bookkeeping below
            // still runs whenever data is non-null.
            boardAdapter?.takeIf { success }?.setNewData(data)
            // Example: ids 5, 9 and 7 store "9" as the latest message board id.
            data?.maxByOrNull { it.id }?.let {
                val messageId = it.id.toString()
                val editor = ProfileStorageUtil.prefs.prefs.edit()
                editor.putString("user_latest_message_board_id", messageId)
                editor.commit()
            }
            recyclerView?.setUseEmptyViewImm(true)
            // Load-more is enabled only when the server reports further pages.
            boardAdapter?.setEnableLoadMore(hasNext)
        } else {
            // A load-more page is appended. Null data appends an empty list.
            boardAdapter?.takeIf { success }?.addData(data?.let { it.toMutableList() } ?: ArrayList())
        }
        // Ends whichever spinner, refresh or load-more, triggered this page.
        refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)
        boardAdapter?.takeIf { it.isLoading }?.loadMoreComplete()
        // Marks the list as fully loaded when hasNext is false.
        boardAdapter.takeIf { !hasNext }?.loadMoreEnd()
    }

    override fun showNestJoin(position: Int, info: String?, success: Boolean) {
        if (success) {
            // The row is removed by the position captured when the sheet opened.
            boardAdapter?.remove(position)
        } else {
            showToast(info)
        }
    }

    override fun showNestStatus(postId: String, position: Int, success: Boolean, selected: Boolean) {
        if (success) {
            // The pin flag is changed in place and only that row is redrawn. The row is not moved
            // among the pinned messages.
            boardAdapter?.data?.get(position)?.top = selected
            boardAdapter?.notifyItemChanged(position)
        } else {
            showToast(postId)
        }
    }

    /**
     * Returns false and shows a toast for null or empty input. Whitespace-only text passes this
     * check and is sent as is.
     */
    fun submitMessage(activity: LoversMessageBoardActivity, input: CharSequence?): Boolean {
        if (input.isNullOrEmpty()) {
            activity.showToast("内容为空")
            return false
        }
        (activity.getPresenter() as PropShopView?)?.showPurchaseConfirm(activity.nestId, input.toString())

        return true
    }
}
