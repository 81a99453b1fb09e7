/*
 * Shows a group conversation in a RecyclerView, keeping the list pinned to new messages only while
 * the user is at the bottom. Incoming GROUP messages for the group id refresh the adapter only
 * when ScrollBottomHelper reports isAtBottom. Otherwise they show the new-message hint and set
 * pendingAction. onViewCreated reads the self user and group id, registers the fragment as a
 * message listener, builds a group adapter and registers the bus and broadcast listeners. It then
 * creates the helper, wiring in the list, the new_message view as the hint and one refresh lambda.
 * onDestroyView detaches all of this. onDestroy also clears the session store's easeUsers and
 * repeats the adapter cleanup. sendGroupMessage sends through RongIMClient and then refreshes.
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
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.search.SharedTouchListener
import com.zenmelin.app.chat.R
import com.zenmelin.app.chat.adapter.EaseMessageAdapter
import com.zenmelin.app.chat.model.EaseUser
import app.bus.EventCallback
import app.chat2.ScrollBottomHelper
import app.chat.im.ImManager
import app.chat.im.MessageDispatcher
import app.chat.im.MessageListener
import app.chat.im.SendMessageCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import app.util2.KeyboardUtils

class GroupEaseMessageFragment : Fragment(), MessageListener {
    var recyclerView: RecyclerView? = null
    var newMessageButton: View? = null
    var chatUser: EaseUser? = null
    var groupId: String? = null
    var adapter: EaseMessageAdapter? = null
    var viewReady = false
    var scrollEnabled = true
    var newMessageHelper: ScrollBottomHelper? = null
    /**
     * Makes the first initial-load message eligible for a refresh; later initial messages are
     * eligible only with index 0 and isHistory false.
     */
    var firstMessageHandled =false
    /**
     * Each refresh branch runs only when newMessageHelper exists and isAtBottom is true. For
     * example, a non-initial message while the user is scrolled up causes no refresh, makes the
     * hint VISIBLE and sets pendingAction. The same message at the bottom refreshes and hides the
     * hint.
     */
    override fun onMessageReceived(message: Message, index: Int, isHistory: Boolean, isInitial: Boolean) {
        if (message == null) return
        if (!viewReady) return

        if (message.targetId == groupId) {
            if (message.conversationType == Conversation.ConversationType.GROUP) {
                when {
                    // 初始加载消息，第一次需要刷新
                    isInitial  -> {
                        if (!firstMessageHandled) {
                            newMessageHelper?.run {
                                if (isAtBottom()) {
                                    adapter?.scheduleRefreshAndScroll()
                                }
                            }

                            firstMessageHandled  = true
                        } else {
                            if (index == 0 && !isHistory) {
                                newMessageHelper?.run {
                                    if (isAtBottom()) {
                                        adapter?.scheduleRefreshAndScroll()
                                    }
                                }
                            }
                        }
                    }

                    !isInitial -> {
                        newMessageHelper?.run {
                            if (isAtBottom()) {
                                adapter?.scheduleRefreshAndScroll()
                            }
                        }
                    }
                }
                // Runs after the when for every matching group message, whichever branch was
                // taken, so the hint always matches the current scroll position.
                newMessageHelper?.run {
                    // 不在底部时显示新消息提示
                    if (!isAtBottom()) {
                        hintView?.visibility = View.VISIBLE
                        pendingAction = true
                    } else {
                        hintView?.visibility = View.GONE
                    }
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ease_message, container, false)
    }

    /**
     * Clears easeUsers on the shared sessionStore, which every other user of that store also sees.
     */
    override fun onDestroy() {
        ImManager.InstanceHolder.instance.sessionStore.easeUsers.clear()
        adapter!!.run {
            handler.removeCallbacksAndMessages(null)
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Removing the scroll listener and clearing onBottomReached stops the helper from calling
        // the refresh lambda, which reaches back into this fragment, after its view is gone.
        newMessageHelper?.run {
            recyclerView?.removeOnScrollListener(scrollListener)
            onBottomReached = null

        }
        adapter?.run {
            handler.removeCallbacksAndMessages(null)
            disposables.dispose()
        }
        // 注销广播接收器
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageUpdateReceiver)
        ChatListBus.unregister(chatListListener)
        MessageDispatcher.messageListeners.remove(this)
        super.onDestroyView()
    }

    override fun onPause() {

        super.onPause()

        KeyboardUtils.hideKeyboard(requireActivity())

    }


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
     * Unlike the private chat, an up-fetch refreshes only while the list is at the bottom. The
     * same listener is also handed to SendMessageCallback in sendGroupMessage.
     */
    val loadMoreListener = BaseQuickAdapter.UpFetchListener {
        if (viewReady) {
            newMessageHelper?.run {
                if (isAtBottom()) {
                    adapter?.scheduleRefreshAndScroll()
                }
            }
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
        val itemAnimator = recyclerView?.itemAnimator as? SimpleItemAnimator
        itemAnimator?.run { supportsChangeAnimations = false }  // 避免消息闪烁

        newMessageButton = view.findViewById(R.id.new_message)

        // The self user is stored in chatUser. Because the companion object declares no factory,
        // whoever creates this fragment has to put the ease_chat_self and group_ease_id arguments.
        chatUser = arguments?.getParcelable("ease_chat_self")
        groupId = arguments?.getString("group_ease_id")
        // 注册消息监听
        MessageDispatcher.messageListeners.add(this)
        ImManager.InstanceHolder.instance.messageHelper.currentUser = chatUser
        recyclerView?.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean = scrollEnabled
        }
        // An empty id is used when groupId is null; true selects group mode.
        val messageAdapter = EaseMessageAdapter(groupId ?: "", true)
        adapter = messageAdapter

        // 绑定适配器
        try {
            messageAdapter.bindToRecyclerView(recyclerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }



        // From here until newMessageHelper is created below, matching messages pass the viewReady
        // check but cause no refresh, because every refresh path goes through the still-null
        // helper.
        viewReady = true

        adapter?.scheduleRefreshAndScroll()
        adapter?.setUpFetchListener(loadMoreListener)
        view.setOnTouchListener(SharedTouchListener(this, 3))


        ChatListBus.register(chatListListener)
        // 注册广播接收器
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(messageUpdateReceiver, IntentFilter("ACTION_FORCE_UPDATE_LIST"))

        ImManager.InstanceHolder.instance.tokenService?.onUserUpdated(groupId)


        // One lambda serves both the bottom-reached callback and the hint click, so both paths
        // refresh the same way.
        val refreshList: () -> Unit = {
            adapter?.scheduleRefreshAndScroll()
        }
        newMessageHelper = ScrollBottomHelper().apply {
            this.recyclerView = this@GroupEaseMessageFragment.recyclerView
            this.hintView = newMessageButton
            this.onBottomReached = refreshList
        }
        newMessageHelper?.run {
            recyclerView?.addOnScrollListener(scrollListener)
            // Clicks on the hint are debounced with a 100 ms delay before they refresh the list.
            hintView?.let { it.setClickDebouncedDelay(100L) { refreshList() } }
        }


    }


    companion object {}


    /**
     * Logs before the send is issued and passes targetId and content to RongIMClient unchanged.
     * The immediate refresh afterwards needs only viewReady, with no bottom check, so a user who
     * is scrolled up is also refreshed.
     */
    fun sendGroupMessage(targetId: String?, content: MessageContent?) {
        val sender = ImManager.InstanceHolder.instance.messageHelper
        ImManager.log("融云消息已经发送")
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, targetId, content, null, null, SendMessageCallback(sender, loadMoreListener))
        if (viewReady) {
            adapter?.scheduleRefreshAndScroll()
        }
    }




}
