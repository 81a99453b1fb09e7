/*
 * Shows a script-game room's chat feed in a RecyclerView and turns protocol events and app calls
 * into ChatMessageItem rows. Every add method, handleSystemMessage and sendRichMessage build an
 * item and pass it to addMessage. addMessage decides whether to scroll to the bottom or show the
 * new-message badge, based on the sender, the scroll position and autoScrollEnabled. Taps on rows
 * come back through the adapter's callbacks and reach MessageActionListener with a choice number,
 * flags and the tapped item. The adapter is created in bindData and views are found in initViews;
 * setupWidgets wires callbacks only if the adapter already exists, and does nothing otherwise.
 */
package app.story

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.config.VoteLinkSpan
import app.gift.GiftCache
import app.guide.GameGuideHolder
import app.guide.OaoGameGuide
import app.model4.ChatMessageItem
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.toSimpleUser
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room

/**
 * 剧本杀-直播页面聊天消息展示的fragment
 */
class ScriptTextMessageFragment : BaseFragment() {

    /**
     * Created in bindData and never reset, so every add method silently does nothing while it is
     * null.
     */
    var adapter: ScriptTextRoomMessageAdapter? = null
    /**
     * Filled in onAttach when the host context implements the interface; otherwise it stays null
     * until assigned from outside, and every forwarded action is dropped.
     */
    var listener: MessageActionListener? = null
    /**
     * Badge shown when rows arrive while the user is scrolled up; it is hidden by reaching the
     * bottom or by tapping it.
     */
    private var newMessageView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Set true by any row child click and back to false when the list reaches the bottom or the
     * badge is tapped; addMessage reads it only for the current user's own messages.
     */
    private var autoScrollEnabled = false
    private var chatContent : View? = null

    fun isEnabled(): Boolean = true

    override fun getPageName() = "ScriptTextMessageFragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_voice_live_message
    }

    /**
     * recyclerView is still null if initViews has not run yet, in which case the adapter is
     * created but not attached.
     */
    override fun bindData() {
        adapter = ScriptTextRoomMessageAdapter()
        recyclerView?.adapter = adapter
    }

    fun clearData() {
        // Passing null to setNewData empties the list; the adapter object itself is kept for later
        // messages.
        adapter?.setNewData(null)
    }

    override fun initViews(view: View) {
        chatContent = view.findViewById(R.id.chat_content)
        recyclerView = view.findViewById(R.id.recyclerView)
        newMessageView = view.findViewById(R.id.new_message)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        newMessageView?.setVisibleIf(false)
        // When a drag starts, any popup the adapter has open is dismissed and its reference
        // dropped, so it does not stay pinned over rows that move.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter?.let {
                        it.popupWindow?.let { popup ->
                            if (popup.isShowing) {
                                popup.dismiss()
                            }
                            // 重置popupWindow
                            it.popupWindow = null
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reaching the bottom by any means counts as catching up, so the badge goes away
                // and own-message auto handling goes back to scrolling directly.
                if (AppHelper.isScrolledToBottom(recyclerView)) {
                    // 如果滚动到底部，隐藏新消息提示
                    newMessageView?.setVisibleIf(false)
                    autoScrollEnabled = false
                }
            }
        })
        // Taps are debounced at 350 ms, so a double tap scrolls only once.
        newMessageView?.setClickDebouncedDelay(350L) {
            // 点击新消息提示，滚动到底部
            scrollToBottom()
            // 隐藏新消息提示
            it.setVisibleIf(false)
            autoScrollEnabled = false
        }
    }

    override fun setupWidgets() {
        // Any child click re-enables the badge behaviour for own messages, and pendingPosition is
        // cleared once the click has been handled (see the end of this block).
        adapter?.setChildClickDebounced { a, v, p ->
            val position = p
            autoScrollEnabled = true
            // Computed before pendingPosition is reset below, so it is true only when the clicked
            // row is the pending one; confirm buttons ignore it and always pass false.
            val isFirst = adapter?.pendingPosition == position
            val item = a.getItem(position) as ChatMessageItem?
            if (item == null) return@setChildClickDebounced
            // Yes, no, doubt and unrelated map to choices 1 to 4 and mark the row resolved before
            // it is redrawn; important passes choice 5 and leaves resolved alone. The confirm
            // buttons reuse choices 1 to 3 with isConfirm true.
            when (v.id) {
                R.id.yes -> {
                    item.resolved = true
                    a.notifyItemChanged(position)
                    listener?.onVoteSelected(isFirst,false, position, item, 1)
                }
                R.id.no -> {
                    item.resolved = true
                    a.notifyItemChanged(position)
                    listener?.onVoteSelected(isFirst,false, position, item, 2)
                }
                R.id.doubt -> {
                    item.resolved = true
                    a.notifyItemChanged(position)
                    listener?.onVoteSelected(isFirst,false, position, item, 3)
                }
                R.id.unrelated -> {
                    item.resolved = true
                    a.notifyItemChanged(position)
                    listener?.onVoteSelected(isFirst,false, position, item, 4)
                }
                R.id.important -> {
                    // 重要
                    listener?.onVoteSelected(isFirst,false, position, item, 5)
                }
                R.id.sure -> {
                    // 确认
                    listener?.onVoteSelected(false,true, position, item, 1)
                }
                R.id.unsure -> {
                    // 不确认
                    listener?.onVoteSelected(false,true, position, item, 2)
                }
                R.id.un_complete -> {
                    // 未完成
                    listener?.onVoteSelected(false,true, position, item, 3)
                }
                R.id.avatar -> {
                    // 头像
                    listener?.onAvatarTapped(item)
                }
                R.id.content -> {
                    // 点击了剧情，展开，关键点
                    when (item.actionKind) {
                        100 -> {
                            // 点击了剧情
                            listener?.onStoryTapped()
                        }
                        101 -> {
                            // 展开
                            listener?.onExpandTapped()
                        }
                        102 -> {
                            // 点击了关键点
                            listener?.onKeyPointTapped(item)
                        }
                    }
                }
                R.id.quickGiftView -> {
                    // With no cached room id, the listener gets a null gift instead of a lookup
                    // with an empty key.
                    val roomId = GiftCache.roomIdCache
                    val gift = when {
                        roomId.isNullOrEmpty() -> {
                            null
                        }
                        else -> GiftCache.findGiftInfo(roomId)
                    }
                    listener?.onQuickGiftTapped(item, gift)
                }
            }
            // Runs after every child click, whatever the view id. With pendingPosition 4, row 4 is
            // redrawn and the field becomes -1; when it is already -1, nothing is redrawn.
            adapter?.run {
                val pos = pendingPosition
                pendingPosition = -1
                if (pos != -1) {
                    notifyItemChanged(pos)
                }
            }
        }
        // Only action types 0 and 1 are forwarded; any other type is ignored.
        adapter?.itemActionListener = { type, msg ->
            when (type) {
                //点击
                0 -> {
                    listener?.onMessageTapped(msg)
                }
                // 点击了收起
                1 -> {
                    listener?.onCollapseTapped()
                }
            }
        }
        // Item clicks are debounced at 350 ms. Key-point rows (actionKind 102) go to
        // onKeyPointTapped and all other rows go to onMessageLongTapped.
        adapter?.setItemClickDebouncedDelay(throttleDelay = 350, action = { adapter, _, position->
            val item = adapter.getItem(position) as? ChatMessageItem
            if (item != null) {
                if (item.actionKind == 102) {
                    listener?.onKeyPointTapped(item)
                } else {
                    listener?.onMessageLongTapped(item)
                }
            }
        })
    }

    fun handleSystemMessage(msg: Room.SSystemMessageCommon) {
        // SYS_PLAIN adds one plain row per text, each with timestamp 0 and an empty nickname;
        // every other type is handled in the nested when.
        when (msg.type) {
            Room.SysMessageType.SYS_PLAIN -> {
                msg.textList.forEach { text ->
                    addPlainMessage(0, text, "")
                }
            }
            else -> {
                when (msg.type) {
                    Room.SysMessageType.SYS_KEY_POINT -> {
                        // 关键点消息
                        val list = msg.textList
                        // 如果url不为空，只显示第一条消息，否则显示全部消息
                        val url = msg.url
                        // With a url, only the first text becomes a key-point row carrying the
                        // url, and an empty text list adds nothing. Without a url, every text
                        // becomes its own key-point row with keyPoint null.
                        if (!url.isNullOrEmpty()) {
                            if (msg.textCount > 0) {
                                val text = msg.textList[0]
                                val item = ChatMessageItem().apply {
                                    type = 15
                                    this.content = text ?: ""
                                    this.timeStamp = 0
                                    this.actionKind = 102
                                    this.keyPoint = url
                                }
                                addMessage(-1, item)
                            }
                        } else {
                            list.forEach { text ->
                                val item = ChatMessageItem().apply {
                                    type = 15
                                    this.content = text ?: ""
                                    this.timeStamp = 0
                                    this.actionKind = 102
                                    this.keyPoint = null
                                }
                                addMessage(-1, item)
                            }
                        }
                    }
                    else -> {
                        // 其他系统消息
                        val item = ChatMessageItem().apply {
                            // Any other system type becomes a single row with a fixed
                            // upgrade-the-client text, whatever the message holds.
                            type = 14
                            this.content = "未知消息类型，请升级客户端查看"
                            this.timeStamp = 0
                            this.nickname = ""
                            this.isSystemMessage = true
                        }
                        addMessage(-1, item)
                    }
                }
            }
        }

    }

    /**
     * A positive actionKind prefixes the nickname with the adapter's nickPrefix. A null nickname
     * is still concatenated as text, because string plus null yields the word null.
     */
    fun addKeyMessage(text: String?, nickname: String?, actionKind: Int, isSystemMessage: Boolean) {
        val msg = ChatMessageItem().apply {
            type = 14
            this.content = text ?: ""
            this.timeStamp = 0
            this.nickname = nickname
            this.isSystemMessage = false
            if (actionKind > 0) {
                this.nickname = ScriptTextRoomMessageAdapter.nickPrefix + nickname
            }
            this.actionKind = actionKind
            this.isSystemMessage = isSystemMessage
        }
        addMessage(-1,msg)
    }

    /*
    system message
     */
    fun addPlainMessage(timestamp: Long, text: String?, nickname: String?) {
        val msg = ChatMessageItem().apply {
            type = 14
            this.content = text ?: ""
            this.timeStamp = timestamp
            this.nickname = nickname
            this.isSystemMessage = false
        }
        addMessage(-1,msg)
    }

    /**
     * The row type comes from the side: 6 when isLeft is true and 9 otherwise. All other fields
     * are copied as given.
     */
    fun addStatusMessage(msgId: Long, senderId: String?, nickname: String?, avatar: String?, headWear: String?, chatBubble: String?, level: Int, isLeft: Boolean, text: String?, isHighlighted: Boolean, order: Int) {
        val msg = ChatMessageItem().apply {
            this.msgId = msgId
            this.type = if (isLeft) 6 else 9
            this.level = level
            this.senderId = senderId
            this.nickname = nickname
            this.avatar = avatar
            this.headWear = headWear
            this.chatBubbleId = chatBubble
            this.isLeft = isLeft
            this.content = text ?: ""
            this.isHighlighted = isHighlighted
            this.order = order
        }
        addMessage(-1,msg)
    }

    /**
     * Same as addStatusMessage except for the type pair: 11 for isLeft and 10 otherwise.
     */
    fun addNoticeMessage(msgId: Long, senderId: String?, nickname: String?, avatar: String?, headWear: String?,
                         chatBubble: String?, level: Int, isLeft: Boolean, text: String?, isHighlighted: Boolean, order: Int) {
        val msg = ChatMessageItem().apply {
            this.msgId = msgId
            this.type = if (isLeft) 11 else 10
            this.level = level
            this.senderId = senderId
            this.nickname = nickname
            this.avatar = avatar
            this.headWear = headWear
            this.chatBubbleId = chatBubble
            this.isLeft = isLeft
            this.content = text ?: ""
            this.isHighlighted = isHighlighted
            this.order = order
        }
        addMessage(-1,msg)
    }

    /**
     * Returns the item it just added so the caller can keep a reference to it. isAnswered sets
     * both isChecked and resolved.
     */
    fun addTextMessage( msgId: Long, senderId: String?, nickname: String?, avatar: String?, headWear: String?,
                        chatBubble: String?, level: Int, isLeft: Boolean, text: String?, answer: String?, isMarked: Boolean,
                        isAnswered: Boolean, isHighlighted: Boolean, order: Int,
    ) : ChatMessageItem {
        val msg = ChatMessageItem().apply {
            this.msgId = msgId
            this.type = if (isLeft) 7 else 8
            this.level = level
            this.senderId = senderId
            this.answer = answer
            this.nickname = nickname
            this.avatar = avatar
            this.headWear = headWear
            this.chatBubbleId = chatBubble
            this.isLeft = isLeft
            this.content = text ?: ""
            this.important = isMarked
            this.isChecked = isAnswered
            this.resolved = isAnswered
            this.isHighlighted = isHighlighted
            this.order = order
            // 每种引导提示只显示一次
            if (isMarked && !GameGuideHolder.getInstance().mark) {
                tipsRead = false
                GameGuideHolder.getInstance().mark = true
                OaoGameGuide.reportAnswerTips("mark")
            } else if (answer == "是" && !GameGuideHolder.getInstance().yes) {
                tipsRead = false
                GameGuideHolder.getInstance().yes = true
                OaoGameGuide.reportAnswerTips("yes")
            } else if (answer == "不是" && !GameGuideHolder.getInstance().no) {
                tipsRead = false
                GameGuideHolder.getInstance().no = true
                OaoGameGuide.reportAnswerTips("no")
            } else if (answer == "是又不是" && !GameGuideHolder.getInstance().yesAndNo) {
                tipsRead = false
                GameGuideHolder.getInstance().yesAndNo = true
                OaoGameGuide.reportAnswerTips("yesAndNo")
            } else if (answer == "无关" && !GameGuideHolder.getInstance().irre) {
                tipsRead = false
                GameGuideHolder.getInstance().irre = true
                OaoGameGuide.reportAnswerTips("irre")
            } else {
                tipsRead = true
            }
        }
        addMessage(-1,msg)
        return msg
    }

    /**
     * The caller chooses the row type directly, unlike the other add methods. The item is returned
     * after it is added.
     */
    fun addSystemMessage(msgId: Long, senderId: String?, nickname: String?, avatar: String?, headWear: String?,
                         chatBubble: String?, level: Int, type: Int, text: String?, count: Int, isHighlighted: Boolean, order: Int) : ChatMessageItem {
        val msg = ChatMessageItem().apply {
            this.msgId = msgId
            this.type = type
            this.level = level
            this.senderId = senderId
            this.avatar = avatar
            this.headWear = headWear
            this.chatBubbleId = chatBubble
            this.nickname = nickname
            this.content = text ?: ""
            this.count = count
            this.isHighlighted = isHighlighted
            this.order = order
        }
        addMessage(-1,msg)
        return msg
    }

    /**
     * Updates a row in place only if the position exists and still holds the same msgId. Example:
     * with 5 rows, position 5 fails 5 < 6 and returns, while position 4 passes.
     */
    fun updatePlayer(position: Int, msgId: Long, p: Defined.Player) {
        val adapter = adapter ?: return
        val count = adapter.itemCount
        if (count < position + 1) return
        val array = adapter.getItem(position) as ChatMessageItem?
        if (array == null) return
        if (array.msgId == msgId) {
            array.resolved = true
            array.user = p.toSimpleUser()
        }
        adapter?.notifyItemChanged(position)
    }

    /**
     * The data is scanned in order and only the first row with a matching msgId is rewritten. A
     * row of type 12 gets the story-recalled text and any other row gets the message-recalled
     * text. Either way it becomes type 14 with no nickname or time.
     */
    fun recallMessage(msgId: Long) {
        val a = adapter ?: return
        if (a.itemCount <= 0) return
        var findPosition = -1
        for (i in 0 until a.data.size) {
            val item = a.getItem(i) as ChatMessageItem? ?: continue
            if (item.msgId == msgId) {
                findPosition = i
                if (item.type == 12) {
                    item.content = "房主撤回了一个故事"
                } else {
                    item.content = "房主撤回了一条消息"
                }
                item.nickname = ""
                item.timeStamp = 0
                item.type = 14
                break
            }
        }
        if (findPosition!= -1) {
            a.notifyItemChanged(findPosition)
        }
    }

    /**
     * Every row enters the list through here. A position of -1, or one past itemCount, appends the
     * row; otherwise it is inserted there. Example: with 3 rows, position 3 inserts at the end,
     * and position 4 falls back to a plain append.
     */
    fun addMessage(position: Int,msg: ChatMessageItem) {
        if (adapter == null) return
        //要处理新消息加入
        val senderId = msg.senderId
        if (senderId != null) {
            // For the current user's own message, scrolling is skipped only when autoScrollEnabled
            // is set and the list is not at the bottom; then the badge is shown instead.
            if (AppUtils.isCurrentUserId(senderId)) {
                if(position != -1 && adapter!!.itemCount>=position){
                    adapter?.addData(position,msg)
                }else{
                    adapter?.addData(msg)
                }
                if (autoScrollEnabled) {
                    if (AppHelper.isScrolledToBottom(recyclerView)) {
                        scrollToBottom()
                    } else {
                        newMessageView?.setVisibleIf(true)
                    }
                } else {
                    scrollToBottom()
                }
            } else {
                // For other senders, the result depends only on the scroll position: away from the
                // bottom the badge is shown, and at the bottom the list follows the new row.
                if (!AppHelper.isScrolledToBottom(recyclerView)) {
                    if(position != -1 && adapter!!.itemCount>=position){
                        adapter?.addData(position,msg)
                    }else{
                        adapter?.addData(msg)
                    }
                    newMessageView?.setVisibleIf(true)
                } else {
                    if(position != -1 && adapter!!.itemCount>=position){
                        adapter?.addData(position,msg)
                    }else{
                        adapter?.addData(msg)
                    }
                    scrollToBottom()
                }
            }
        } else {
            // Rows with no sender id follow the same rule as other users' messages.
            if (!AppHelper.isScrolledToBottom(recyclerView)) {
                if(position != -1 && adapter!!.itemCount>=position){
                    adapter?.addData(position,msg)
                }else{
                    adapter?.addData(msg)
                }
                newMessageView?.setVisibleIf(true)
            } else {
                if(position != -1 && adapter!!.itemCount>=position){
                    adapter?.addData(position,msg)
                }else{
                    adapter?.addData(msg)
                }
                scrollToBottom()
            }
        }
    }

    /**
     * The target index is read when the delayed task runs, 100 ms later, so rows added during that
     * wait are included.
     */
    fun scrollToBottom() {
        val a = adapter ?: return
        recyclerView?.postDelayed({
            recyclerView?.scrollToPosition(a.itemCount - 1)
        }, 100L)
    }

    /**
     * Choice numbers in onVoteSelected depend on isConfirm: 1 to 5 for votes and 1 to 3 for
     * confirmations, as set in setupWidgets.
     */
    interface MessageActionListener {
        fun onMessageTapped(msg: ChatMessageItem?)
        fun onMessageLongTapped(msg: ChatMessageItem?)
        fun onStoryTapped()
        fun onAvatarTapped(msg: ChatMessageItem?)
        fun onQuickGiftTapped(msg: ChatMessageItem?, gift: GiftInfo?)
        fun onVoteSelected(isFirst: Boolean, isConfirm: Boolean,position: Int, msg: ChatMessageItem, choice: Int)
        fun onCollapseTapped()
        fun onExpandTapped()
        fun onKeyPointTapped(msg: ChatMessageItem?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MessageActionListener) {
            listener = context
        }
    }

    /**
     * Click, action and scroll listeners are cleared so the views and adapter no longer hold this
     * fragment's lambdas. The listener is kept: its presenter sets it once, not on each new view.
     */
    override fun onDestroyView() {
        adapter?.setOnItemChildClickListener(null)
        adapter?.onItemClickListener = null
        newMessageView?.setOnClickListener(null)
        // Dropping the reference turns later badge toggles from addMessage into no-ops through the
        // safe calls. The adapter and recyclerView fields are kept.
        newMessageView = null
        adapter?.itemActionListener = null
        recyclerView?.clearOnScrollListeners()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun sendRichMessage(
            msg: ScriptTextMessageFragment,
            text: SpannableStringBuilder,
            linkText: String? = null,
            linkSpan: VoteLinkSpan? = null,
            type: Int = -1,
            isBold: Boolean = false,
            horizontalAlignment: Int = Gravity.START
        ) {
            // The item is built as type 17. Its position field receives the type argument, which
            // defaults to -1, and gravity receives horizontalAlignment.
            val item = ChatMessageItem().apply {
                this.type = 17
                this.spContent = text
                this.timeStamp = 0
                this.isSystemMessage = false
                this.clickText = linkText
                this.clickSpan = linkSpan
                this.position = type
                this.isBold = isBold
                this.gravity = horizontalAlignment
            }
            // The rich row is added through the same scroll-or-badge path as every other message.
            msg.addMessage(-1,item)
        }
    }
}
