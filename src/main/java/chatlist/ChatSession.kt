package chatlist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.EventCallback
import app.chat.ChatListAction
import app.chat.ChatListBus
import app.chat.im.ImManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.app.chat.adapter.EaseConversationAdapter
import com.zenmelin.oao.manager.EnvKeys
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * The conversation list: the Rong conversations of the given types, newest first, one row per
 * conversation in the layout passed to [create]. Message 35 on [handler], ChatListBus's
 * UPDATE_CHAT_LIST and [refresh] reload it; taps and long presses go to the IM manager's
 * conversation listener, and so does a tap on the row above the list that shows the IM is not
 * connected.
 */
class ChatSession : Fragment() {

    companion object {
        @JvmStatic
        fun create(itemLayoutId: Int, types: Array<Conversation.ConversationType>?): ChatSession = ChatSession().apply {
            arguments = Bundle().apply {
                putInt("itemLayoutId", itemLayoutId)
                putSerializable("types", types ?: arrayOf(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP))
            }
        }
    }

    var adapter: EaseConversationAdapter? = null
    var recyclerView: RecyclerView? = null
    var errorView: TextView? = null

    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 35) {
            refresh()
        }
        true
    }

    /** A message arrived or the IM connected (posted from any thread): the list reloads on the main looper. */
    val chatListListener = EventCallback<ChatListAction> { event, _ ->
        if (event == ChatListAction.UPDATE_CHAT_LIST && !handler.hasMessages(35)) handler.sendEmptyMessage(35)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val error = TextView(inflater.context)
        error.text = "消息服务未连接，点击重新连接"
        error.gravity = android.view.Gravity.CENTER
        val padding = (12 * inflater.context.resources.displayMetrics.density).toInt()
        error.setPadding(0, padding, 0, padding)
        error.setTextColor(0xFF333333.toInt())
        error.setBackgroundColor(0xFFFFE4E1.toInt())
        error.setOnClickListener { ImManager.InstanceHolder.instance.conversationListener?.onErrorLoginStatusClick(it) }
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        val listAdapter = EaseConversationAdapter(requireArguments().getInt("itemLayoutId"))
        listAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { a, _, position ->
            ImManager.InstanceHolder.instance.conversationListener?.onConversationRemoved(a.getItem(position) as Conversation?)
        }
        listAdapter.setOnItemLongClickListener { a, _, position ->
            val conversation = a.getItem(position) as Conversation?
            ImManager.InstanceHolder.instance.conversationListener?.isConversationBlocked(conversation) ?: false
        }
        list.adapter = listAdapter
        adapter = listAdapter
        recyclerView = list
        errorView = error
        ChatListBus.register(chatListListener)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(error, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        ChatListBus.unregister(chatListListener)
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /** Reloads the conversations from Rong, newest first, and has the IM manager fetch the names it lacks. */
    fun refresh() {
        @Suppress("UNCHECKED_CAST")
        val types = arguments?.getSerializable("types") as Array<Conversation.ConversationType>? ?: return
        // shown while the IM is not connected; a tap (through the listener) signs it in again
        errorView?.apply {
            visibility = if (ImManager.InstanceHolder.instance.isImConnected()) View.GONE else View.VISIBLE
            if (visibility == View.GONE) isEnabled = true
        }
        RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>?) {
                adapter?.setNewData(list.orEmpty().sortedByDescending { it.sentTime }.toMutableList<Any>())
                // the rows' names and avatars: the ids not cached yet are fetched, then the rows redrawn
                ImManager.InstanceHolder.instance.tokenService?.onConversationsLoaded(list.orEmpty().mapTo(ArrayList()) { EnvKeys.stripEnvPrefix(it.targetId) })
            }

            override fun onError(e: RongIMClient.ErrorCode?) {}
        }, *types)
    }

    /** Redraws the rows, e.g. after user info arrived. */
    fun refreshCells() {
        adapter?.notifyDataSetChanged()
    }
}
