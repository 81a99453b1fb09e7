/*
 * Bottom sheet listing users who want to play a script, paged by a cursor, above a strip of rooms
 * already playing it. onAttach builds the presenters, onViewCreated reads the scriptId argument
 * and wires the list, and onStart asks for the first page only while the adapter is empty. Pages
 * arrive in onCursorLoaded, relation changes in onPageError and the RelationEvent subscriber, and
 * onDetach releases every presenter.
 */
package app.loadmore

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetDialogFragment
import app.ui.ViewTintHelper
import app.event2.RelationEvent
import app.event2.WantUseEvent
import app.home.presenter.FriendPresenter
import app.home.presenter.WantUsePresenter2
import app.chat.callback2.ChatRoomCallback
import app.chat.callback2.PagedListView
import app.chat.mapper.toChatOne
import app.format.getDisplayName
import app.listener.CallbackRouter
import app.listeners2.ClickDispatcher
import app.util2.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.chat.ChatActivity
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import recommend.WantUser

class WantUseDialog : BaseBottomSheetDialogFragment(), PagedListView, ChatRoomCallback {

    companion object {}

    @JvmField val adapter = WantUseAdapter()
    private var recyclerView: RecyclerView? = null
    private var cancelButton: View? = null
    private var emptyView: View? = null
    private var chatPresenter: FriendPresenter? = null
    @JvmField var roomPresenter: WantUsePresenter2? = null
    /**
     * Cursor from the last page, sent with the next request.
     */
    @JvmField var nextCursor: String? = null
    private var loadingDialog: AlertDialog? = null
    @JvmField var scriptId: String = ""
    private var playingHolder: PlayingRoomHolder? = null

    override fun getLayoutResId(): Int = R.layout.dialog_question_want_use

    override fun usesFixedWidth(): Boolean = false

    override fun usesEventBus(): Boolean = true

    override fun onStart() {
        super.onStart()
        // An empty adapter means nothing is loaded yet, so the cursor is reset and both the users
        // and the playing rooms are requested; otherwise the loaded rows are kept and paging
        // resumes.
        if (adapter.itemCount == 0) {
            nextCursor = null
            roomPresenter?.requestWantUse(scriptId, nextCursor)
            playingHolder?.lazyPresenter?.value?.fetchRoomListByScriptId(scriptId)
        } else {
            if (emptyView != null) emptyView!!.visibility = View.GONE
            adapter.setEnableLoadMore(true)
            adapter.loadMoreComplete()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves scriptId empty.
        scriptId = arguments?.getString("scriptId") ?: ""
        recyclerView = view.findViewById(R.id.recyclerView)
        cancelButton = view.findViewById(R.id.btn_cancel)
        emptyView = view.findViewById(R.id.emptyView)

        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter

        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.avatarView, R.id.nameView -> UserDetailLauncher.openFromContext(requireContext(), item.user.toChatOne())
                // Relation 1 or 2 opens a chat at once; any other relation shows a blocking
                // progress dialog, which onPageError dismisses, and hands the row position and
                // user id to the friend presenter.
                R.id.btn_send -> if (item.relation == 1 || item.relation == 2) {
                    ChatActivity.start(requireContext(), item.user.toChatOne())
                } else {
                    loadingDialog = DialogUtils.showProcessingDialog(requireContext(), null, false)
                    chatPresenter?.onCodeError(position, item.user.id)
                }
            }
        }
        adapter.setOnLoadMoreListener(LoadMoreRequester(this, 0), recyclerView)
        adapter.setOnLoadMoreListener(LoadMoreRequester(this, 1), recyclerView)

        cancelButton?.setOnClickListener(ClickDispatcher(this, 17))

        // Paging stays off until onCursorLoaded sees a full page.
        adapter.setEnableLoadMore(false)

        // Built only once the layout exists, since the holder looks up its views in this root.
        playingHolder = PlayingRoomHolder(view)
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Created on attach, before onViewCreated and onStart use them, and released in onDetach.
        chatPresenter = FriendPresenter(this)
        roomPresenter = WantUsePresenter2(this)
    }

    override fun onDetach() {
        chatPresenter?.onDetach()
        roomPresenter?.onDetach()
        // Reading value creates the lazy presenter if it was never used, only to detach it.
        playingHolder?.lazyPresenter?.value?.onDetach()
        super.onDetach()
    }

    override fun onRoomStateChanged(roomNo: String, state: Int, isPlaying: Boolean, isOwnRoom: Boolean) {}

    override fun onMessageSent(scriptId: String, message: String, isPrivate: Boolean) {
        // With isPrivate true a WantUseEvent carrying false is posted, the sheet closes and the
        // message, or a fixed text when empty, is toasted; otherwise only a toast is shown.
        if (isPrivate) {
            EventBus.getDefault().post(WantUseEvent(scriptId, false))
            dismissAllowingStateLoss()
            ToastUtil.showToastIfReady(if (TextUtils.isEmpty(message)) "已取消想玩" else message)
        } else {
            ToastUtil.showToastIfReady(if (TextUtils.isEmpty(message)) "取消失败" else message)
        }
    }

    override fun onMessageFailed(scriptId: String, message: String, isPrivate: Boolean) {}

    override fun onCursorLoaded(hasMore: Boolean, cursorResult: CursorResult<*>?) {
        if (hasMore) {
            // A null or empty cursor marks the first page, which replaces the data; later pages
            // are appended.
            if (nextCursor.isNullOrEmpty()) {
                adapter.setNewData(cursorResult?.items as List<WantUser>?)
            } else {
                val items = (cursorResult?.items as List<WantUser>?)?.toMutableList() ?: arrayListOf()
                adapter.addData(items)
            }
            // A page under 15 items ends paging, and the footer is hidden when the list holds
            // fewer than 10 rows, e.g. a lone page of 8, but kept as an end marker at 12; a full
            // page re-enables loading.
            if (cursorResult?.items?.size ?: 0 < 15) {
                adapter.loadMoreEnd(adapter.itemCount < 10)
            } else {
                adapter.setEnableLoadMore(true)
                adapter.loadMoreComplete()
            }
            // Stored after the data is applied, so the first-page check above still saw the
            // previous cursor.
            nextCursor = cursorResult?.next
        } else {
            // A false hasMore is handled as a failed load and leaves the cursor unchanged.
            adapter.loadMoreFail()
        }

        // The empty view follows the final row count on every result, failures included.
        if (adapter.itemCount == 0) {
            emptyView?.let { it.visibility = View.VISIBLE }
        } else {
            emptyView?.let { it.visibility = View.GONE }
        }
    }

    override fun onPageLoaded(linkType: Int, category1Index: Int, category2Index: String?) {}

    override fun onPageError(flag: Int, status: Int, errorMsg: String?) {
        loadingDialog?.let { DialogUtils.dismissDialog(it) }
        // Status -1 carries an error text to show; any other status becomes the new relation of
        // the row at position flag, which is then redrawn.
        when (status) {
            -1 -> ToastUtil.showToastIfReady(errorMsg)
            else -> {
                adapter.getItem(flag)?.relation = status
                adapter.notifyItemChanged(flag)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChangedEvent(event: RelationEvent) {
        // Only the first row with a matching user id gets the new relation and is redrawn.
        val items = adapter.data
        if (items.isEmpty()) return
        for (i in items.indices) {
            if (items[i].user.id == event.userId) {
                adapter.getItem(i)?.relation = event.relation
                adapter.notifyItemChanged(i)
                return
            }
        }
    }

    class WantUseAdapter : BaseQuickAdapter<WantUser, BaseViewHolder>(R.layout.item_question_want_use) {
        override fun convert(helper: BaseViewHolder, item: WantUser) {
            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
            val user = item.user
            avatarView.setAvatar(user.avatar)
            avatarView.setCustomAttrs(user.avatar, item.header)

            val nameView = helper.getView<TextView>(R.id.nameView)
            nameView.text = app.format.getDisplayName(user)
            ViewTintHelper.setEndDrawable(nameView, NumberDisplayUtils.getSexIconRes(user.sex), true)

            val sendView = helper.getView<TextView>(R.id.btn_send)
            // Relation 1 or 2 gets the message label and icon, every other value the follow label
            // and icon, matching the click handling in onViewCreated.
            sendView.text = if (item.relation == 1 || item.relation == 2) "消息" else "关注"
            ViewTintHelper.setStartDrawable(sendView, if (item.relation == 1 || item.relation == 2) R.drawable.icon_xiaoxi else R.drawable.icon_jh, true)

            // Clicks on these three child views reach the listener set in onViewCreated.
            helper.addOnClickListener(R.id.avatarView, R.id.nameView, R.id.btn_send)
        }
    }
}
