package chatlist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.im.ImManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.app.chat.adapter.EaseConversationAdapter
import com.zenmelin.oao.manager.EnvKeys
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * The conversation list: the Rong conversations of the given types, newest first, one row per
 * conversation in the layout passed to [create]. Message 35 on [handler] and [refresh] reload it;
 * taps and long presses go to the IM manager's conversation listener.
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

    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 35) {
            refresh()
        }
        true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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
        return list
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /** Reloads the conversations from Rong, newest first, and has the IM manager fetch the names it lacks. */
    fun refresh() {
        @Suppress("UNCHECKED_CAST")
        val types = arguments?.getSerializable("types") as Array<Conversation.ConversationType>? ?: return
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
