/*
 * Shows a private one-to-one conversation in a RecyclerView and refreshes it through the adapter's
 * scheduleRefreshAndScroll from four sources: IM message dispatch, the chat list bus, a local
 * broadcast and the adapter's up-fetch. onViewCreated reads the self and peer users from the
 * arguments and gives them to the shared messageHelper. It then builds an adapter keyed by the
 * peer's easeId, sets viewReady and registers every listener. onDestroyView unregisters those
 * listeners and cancels the adapter's pending handler work and disposables. Because viewReady is
 * set only after the adapter is bound, messages dispatched earlier are ignored.
 */
package com.zenmelin.app.chat.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.chat.ChatListAction
import app.chat.ChatListBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.search.SharedTouchListener
import com.zenmelin.app.chat.R
import com.zenmelin.app.chat.adapter.EaseMessageAdapter
import com.zenmelin.app.chat.model.EaseUser
import app.bus.EventCallback
import app.chat.im.ImManager
import app.chat.im.MessageDispatcher
import app.chat.im.MessageListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import app.util2.KeyboardUtils

class EaseMessageFragment : Fragment(), MessageListener {

    var recyclerView: RecyclerView? = null
    var selfUser: EaseUser? = null
    var chatUser: EaseUser? = null
    var viewReady = false
    var adapter: EaseMessageAdapter? = null
    /**
     * Makes the first initial-load message always refresh; after that, initial-load messages
     * refresh only when they have index 0 and are not history.
     */
    var firstMessageHandled =false
    var autoMarkRead = true

    /**
     * Accepts only PRIVATE messages whose targetId equals the peer's easeId. For example, the
     * first initial message refreshes at any index. A later initial message with index 3 is
     * skipped, and one with index 0 and isHistory false refreshes. Every non-initial message
     * refreshes.
     */
    override fun onMessageReceived(message: Message, index: Int, isHistory: Boolean, isInitial: Boolean) {
        if (message == null) return
        if (!viewReady) return

        if (message.targetId == chatUser?.easeId) {
            if (message.conversationType == Conversation.ConversationType.PRIVATE) {
                when {
                    // 初始加载消息，第一次需要刷新
                    isInitial  -> {
                        if (!firstMessageHandled) {
                            adapter?.scheduleRefreshAndScroll()
                            firstMessageHandled  = true
                        } else {
                            if (index == 0 && !isHistory) {
                                adapter?.scheduleRefreshAndScroll()
                            }
                        }
                    }

                    !isInitial -> {
                        adapter?.scheduleRefreshAndScroll()
                    }
                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ease_message, container, false)
    }

    /**
     * Read by the layout manager's canScrollVertically on every call, so setting it to false stops
     * vertical scrolling at once without replacing the layout manager.
     */
    var scrollEnabled = true

    /**
     * Undoes the registrations made in onViewCreated, so each new view registers once and a
     * destroyed view receives no more callbacks.
     */
    override fun onDestroyView() {
        // 注销广播接收器
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageUpdateReceiver)
        ChatListBus.unregister(chatListListener)
        adapter?.run {
            // Passing null removes every pending callback and message on the adapter's handler, so
            // none runs against a view that is gone.
            handler.removeCallbacksAndMessages(null)
            disposables.dispose()
        }
        // 注销消息监听
        MessageDispatcher.messageListeners.remove(this)
        super.onDestroyView()
    }

    override fun onPause() {

        super.onPause()

        KeyboardUtils.hideKeyboard(requireActivity())

    }


    /**
     * The map payload is ignored; only UPDATE_CHAT_LIST triggers a refresh.
     */
    val chatListListener = EventCallback<ChatListAction> { event, map ->
        when (event) {
            ChatListAction.UPDATE_CHAT_LIST -> {
                adapter?.scheduleRefreshAndScroll()
            }

            else -> {
            }
        }
    }

    /**
     * Fired when the list fetches upward; it does nothing until onViewCreated has finished.
     */
    val loadMoreListener = BaseQuickAdapter.UpFetchListener {
        if (viewReady) {
            adapter?.scheduleRefreshAndScroll()
        }
    }


    val messageUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ACTION_FORCE_UPDATE_LIST") {
                adapter?.scheduleRefreshAndScroll()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        // The safe cast skips this step when the animator is null or is not a SimpleItemAnimator.
        val itemAnimator = recyclerView?.itemAnimator as? SimpleItemAnimator
        itemAnimator?.run { supportsChangeAnimations = false }  // 避免消息闪烁


        selfUser = arguments?.getParcelable("ease_chat_self")
        chatUser = arguments?.getParcelable("ease_chat_user")
        // The elvis fallback keeps the default true when there are no arguments at all, and
        // newInstance never writes this key.
        autoMarkRead = arguments?.getBoolean("EXTRA_AUTO_MARK_READ", true) ?: true

        // messageHelper belongs to the shared ImManager instance, so the most recently created
        // view overwrites the users set by any earlier one.
        ImManager.InstanceHolder.instance.messageHelper.apply {
            targetUser = chatUser
            currentUser = selfUser
        }
        recyclerView?.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean = scrollEnabled //控制是否可滑动
        }
        // An empty id is used when chatUser or its easeId is null; false here contrasts with true
        // in the group fragment.
        val messageAdapter = EaseMessageAdapter(chatUser?.easeId ?: "", false)
        adapter = messageAdapter
        messageAdapter.needsRefresh = autoMarkRead
        // 绑定适配器
        try {
            messageAdapter.bindToRecyclerView(recyclerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }



        // Set after the adapter is assigned, so onMessageReceived and loadMoreListener never act
        // before it exists.
        viewReady = true

        adapter?.scheduleRefreshAndScroll()
        adapter?.setUpFetchEnable(true)
        adapter?.setUpFetchListener(loadMoreListener)
        view.setOnTouchListener(SharedTouchListener(this, 2))
        ChatListBus.register(chatListListener)
        // 注册广播接收器
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(messageUpdateReceiver, IntentFilter("ACTION_FORCE_UPDATE_LIST"))


        // Passes the peer's id rather than its easeId.
        ImManager.InstanceHolder.instance.tokenService?.onTargetCleared(chatUser?.id)
        // 注册消息监听
        MessageDispatcher.messageListeners.add(this)
    }


    companion object {

        /**
         * Writes only the two user keys that onViewCreated reads; the auto-mark-read flag is left
         * to its default.
         */
        @JvmStatic
        fun newInstance(selfUser: EaseUser?, chatUser: EaseUser?): EaseMessageFragment {
            val fragment = EaseMessageFragment()
            val bundle = Bundle()
            bundle.putParcelable("ease_chat_self", selfUser)
            bundle.putParcelable("ease_chat_user", chatUser)
            fragment.arguments = bundle
            return fragment
        }
    }

}
