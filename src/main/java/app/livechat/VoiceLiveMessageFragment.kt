package app.livechat

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.format.FriendManager
import app.live.auction.ViewActionTask
import app.model.GiftSlot
import app.util.AppUtils
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.game.live.chatview.LiveRoomMessageAdapter
import com.zenmelin.oao.module.gifts.data.GiftItem
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Room

class VoiceLiveMessageFragment : BaseFragment() {

    var messageList: RecyclerView? = null
    var adapter: LiveRoomMessageAdapter? = null

    private var listener: MessageActionListener? = null

    private var newMessageView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_voice_live_message
    }

    override fun getPageName(): String {
        return "VoiceLiveMessageFragment"
    }

    override fun initViews(root: View) {
        messageList = root.findViewById(R.id.recyclerView)
        newMessageView = root.findViewById(R.id.new_message)
        messageList?.layoutManager = LinearLayoutManager(root.context)
        newMessageView?.visibility = View.GONE
        messageList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reaching the bottom by scrolling clears the hint, just as tapping it does.
                if (AppHelper.isScrolledToBottom(recyclerView)) newMessageView?.visibility = View.GONE
            }
        })

        newMessageView?.setClickDebouncedDelay(100) {
            scrollToBottom()
            newMessageView?.visibility = View.GONE
        }
    }

    override fun bindData() {
        messageList?.let { list ->
            val result = ArrayList<GiftSlot>()
            adapter = LiveRoomMessageAdapter(result)
            list.adapter = adapter
        }
    }

    override fun setupWidgets() {
        adapter?.setChildClickDebounced { adapter, view, position ->
            val item = adapter.getItem(position) as? GiftSlot ?: return@setChildClickDebounced
            when (view.id) {
                R.id.nick_name, R.id.avatarView -> listener?.onMessageAction(0, item)
                R.id.image -> listener?.onMessageAction(2, item)
            }
        }
        adapter?.onMessageClickListener = { message, position ->
            listener?.onMessageAction(position, message)
        }
    }

    // Own messages always scroll to the bottom; others only when the list is already at the bottom,
    // otherwise the "new message" hint is shown.
    fun addMessage(index: Int, message: GiftSlot) {
        // Messages that arrive before bindData has created the adapter are dropped.
        val target = adapter ?: return

        // A message whose code is the current user's id always scrolls, wherever the list is. A
        // null or empty code goes through the position check below.
        if (!message.code.isNullOrEmpty()) {
            if (AppUtils.isCurrentUserId(message.code)) {
                // An index of -1 appends. Any index up to itemCount inserts at that position, and
                // a larger index falls back to appending.
                if (index != -1 && target.itemCount >= index) {
                    target.addData(index, message)
                } else {
                    target.addData(message)
                }
                scrollToBottom()
                return
            }
        }

        // If the reader has scrolled up, the list is left where it is and the hint appears instead
        // of jumping to the new message.
        if (!AppHelper.isScrolledToBottom(messageList)) {
            if (index != -1 && target.itemCount >= index) {
                target.addData(index, message)
            } else {
                target.addData(message)
            }
            newMessageView?.visibility = View.VISIBLE
        } else {
            if (index != -1 && target.itemCount >= index) {
                target.addData(index, message)
            } else {
                target.addData(message)
            }
            scrollToBottom()
        }
    }

    fun buildGiftMessage(message: Item.SGiftReceive, silent: Boolean): GiftSlot {
        // A revRange of 1 or 2 shows a fixed group label. Any other value resolves the single
        // receiver's name through FriendManager.
        val receiver = when (message.revRange) {
            1 -> "座上全员"
            2 -> "房间全员"
            else -> FriendManager.resolveRemark(message.receiveId, message.receiveNick)
        }

        val giverId = message.giverId
        val giverNick = message.giverNick
        val avatar = message.giverAvatar

        val title = AppUtils.concatThree("送给", receiver, message.msg)
        val detailId = message.detailId.toString()

        // Builds one GiftItem per receiver item, with the same id, name and count.
        val gifts = message.receiverItemOrBuilderList.map {
            GiftItem(it.itemId, it.itemName, it.itemNum)
        }

        val data = GiftSlot().apply {
            itemType = 6
            code = giverId
            this.title = giverNick
            icon = avatar
            desc = title
            subTitle = "查看礼物详情>>"

            count = 405
            tag = detailId
            items = gifts
            locked = message.giverVip
            vipLevel = message.giverVipLevel
            fasciLevel = message.giverFasciLevel
        }
        // With silent set, the slot is only built. The caller still gets it back either way.
        if (!silent) addMessage(-1, data)
        return data
    }

    fun buildRoomMessage(msg: Room.SRoomMessage, silent: Boolean): GiftSlot? {

        if (msg.type == Room.RoomMessageType.PLAIN) {
            val code = msg.status.number
            val id = msg.userid
            val name = msg.nickname
            val icon = msg.avatar
            val text = msg.text
            val message = text.trim()
            return GiftSlot.create(code, id, name, icon, message).apply {
                bubble = msg.bubble
                locked = msg.vip
                vipLevel = msg.vipLevel
                fasciLevel = msg.fasciLevel
                titleId = msg.titleId
                frame = msg.headWear
            }.also {
                if (!silent) addMessage(-1, it)
            }
        } else if (msg.type == Room.RoomMessageType.PICTURE) {
            val code = msg.status.number
            val id = msg.userid
            val name = msg.nickname
            val icon = msg.avatar
            val text = msg.text
            val content = text.trim()
            val m = GiftSlot().apply {
                type = code
                this.code = id
                this.title = name
                this.icon = icon
                desc = content
                itemType = 4
                bubble = msg.bubble
                locked = msg.vip
                vipLevel = msg.vipLevel
                fasciLevel = msg.fasciLevel
                titleId = msg.titleId
                frame = msg.headWear
            }
            if (!silent) addMessage(-1, m)
            return m
        }
        // Room message types other than PLAIN and PICTURE add nothing and return null.
        return null
    }

    fun buildSystemMessages(msg: Room.SSystemMessageCommon, silent: Boolean): ArrayList<GiftSlot> {
        // The returned list holds every slot built here, whether or not it was shown.
        val result = ArrayList<GiftSlot>()
        when (msg.type) {
            Room.SysMessageType.SYS_PLAIN -> {
                // Each text entry becomes its own message, so an empty textList gives an empty
                // result.
                msg.textList.forEach {
                    val message = it.trim()
                    val model = GiftSlot.create(
                        0,
                        "100323",
                        "",
                        "",
                        message
                    )
                    if (!silent) addMessage(-1, model)
                    result.add(model)
                }
            }
            Room.SysMessageType.SYS_STELLAR -> {
                // A null result from firstOrNull becomes an empty description.
                val message = msg.textList.firstOrNull() ?: ""
                val detailId = msg.stellarId.toString()
                val data = GiftSlot().apply {
                    itemType = 7
                    desc = message
                    subTitle = "查看礼物详情>>"
                    count = 406
                    tag = detailId
                }
                if (!silent) addMessage(-1, data)
                result.add(data)
            }
            else -> {
                val message = "未知消息类型，请更新最新版本查看"
                val model = GiftSlot.create(
                    0,
                    "100323",
                    "",
                    "",
                    message
                )
                if (!silent) addMessage(-1, model)
                result.add(model)
            }
        }

        return result
    }

    fun addRulesNotice(message: String) {
        val data = GiftSlot().apply {
            itemType = 3
            count = 404
            subTitle = "《聊天派对用户使用规范》"
            desc = message
            selected = true
        }
        // Always shown, because there is no silent option here.
        addMessage(-1, data)
    }

    fun scrollToBottom() {
        // The scroll is posted 100 ms later rather than run at once, so it happens after the
        // addData call that comes just before it.
        messageList?.postDelayed(ViewActionTask(this, 1), 100)
    }

    interface MessageActionListener {
        fun onMessageAction(action: Int, message: GiftSlot)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is set only when the host implements MessageActionListener. Otherwise, item
        // clicks do nothing.
        if (context is MessageActionListener) {
            listener = context
        }
    }

    companion object {
        /**
         * The message goes through addMessage, so the same insert and scroll rules apply.
         */
        fun addTextMessage(fragment: VoiceLiveMessageFragment, message: String, _self: Boolean) {
            GiftSlot().apply {
                itemType = 1
                desc = message
                selected = _self
            }.also { fragment.addMessage(-1, it) }
        }
    }
}
