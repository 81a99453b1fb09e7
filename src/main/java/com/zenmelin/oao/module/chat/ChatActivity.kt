/*
 * Runs a one-to-one chat screen over the Rong IM client, built around the ChatOne passed in the
 * launch intent. restoreState reads that partner, prepares the local and remote EaseUser and hosts
 * an EaseMessageFragment that shows the conversation and is the target for every outgoing send.
 * Taps and action strings on messages are routed here and open gift, relationship, wedding, room,
 * script and island screens. Server results come back through view callbacks such as onUserDetail,
 * onGuardUpdated and onWeddingStatus, which fill shared state (userDetail, chatOne.kind, the guard
 * view). Listeners registered in restoreState and initListener are removed again in
 * releaseResources.
 */
package com.zenmelin.oao.module.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog5.ChatInputFragment
import app.dialog5.DismissingEmojiFilter
import app.dialog5.UiCallback
import app.chat.callback.ChatMemberView
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.PresentMemberMessage
import com.zenmelin.app.chat.model.PrivateGiftMessage
import com.zenmelin.app.chat.model.RedPacketMessage
import com.zenmelin.app.chat.model.ShareGameScriptMessage
import com.zenmelin.app.chat.model.ShareUserScriptMessage
import com.zenmelin.app.chat.ui.EaseMessageFragment
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserCellCache
import com.zenmelin.oao.manager.PrivilegeManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.manager.db.manager.CustomEmojiManager
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import com.zenmelin.oao.manager.db.pojo.UserCell
import com.zenmelin.oao.module.acts.turtle.TurtleIslandsActivity
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.chat.view.GuardLevelView
import com.zenmelin.oao.module.family.GroupDetailActivity
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity
import com.zenmelin.oao.module.relationship.ui.LoversMessageBoardActivity
import com.zenmelin.oao.module.relationship.ui.RelationshipActivity
import com.zenmelin.oao.module.store.BackpackActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.module.wedding.ui.WeddingReadyActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.torreria.uix.UIBadgeLayout
import com.umeng.analytics.MobclickAgent
import com.blankj.utilcode.util.ImageUtils
import ui.dialogs.ChatAuthorityHelper
import ui.dialogs.RedPocketDialog
import app.event2.BlackListEvent
import app.event2.UserUpdateEvent
import ext.asSimpleUser
import message.model.JsonExtraParser
import message.model.MessageType
import app.format.FriendManager
import app.format.getUserDisplayName
import app.gift.AppEffectHelper
import app.gift.GiftCache
import app.gift.GiftReceiveCallback
import app.gift.GiftSender2
import app.chat.im.BlacklistStatusCallback
import app.chat.im.ImManager
import app.chat.im.MessageDispatcher
import app.chat.im.MessageListener
import app.chat.im.UnreadCountFetchCallback
import app.chat.image.ChatMessageHelper
import app.chat.image.ImageUploader
import input.InputCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import java.io.File
import app.chat.ui.ChatActionClickListener
import app.chat.ui.ChatActivityCallback
import app.chat.ui.ExpressConfirmListener
import app.lovers.KeepsakeExpressDialog
import app.lovers.MutualDeleteGuardDialog
import app.lovers.RelationBindSuccessDialog
import app.chat.mapper.toEaseUser
import app.chat.mapper.toSimpleUser
import app.member.MemberPresentDialog
import app.wedding.WeddingBookingType
import app.net.ApiClient
import app.net.DialogClickHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import u6.PictureHelper
import app.chat.presenter.BooleanErrorConsumer
import app.chat.presenter.BooleanResultConsumer
import app.chat.presenter.ChatPresenter
import app.chat.presenter.GuardTargetConsumer
import app.chat.presenter.GuardTargetErrorConsumer
import app.chat.presenter.GuardTargetMsgConsumer
import app.chat.presenter.GuardTargetMsgErrorConsumer
import presenter.ImageSendCompleteCallback
import presenter.ImageSendFailedCallback
import presenter.ImageSentCallback
import app.chat.presenter.UserDetailConsumer
import app.chat.presenter.UserInfoErrorConsumer
import app.chat.presenter.WeddingStatusConsumer
import app.chat.presenter.WeddingStatusErrorConsumer
import app.prop.RelationType
import app.relation.RelationTypes
import app.common.res.ResourceHelper
import app.adapter.RoomNavigator
import com.blankj.utilcode.util.CollectionUtils
import app.util2.KeyboardUtils
import app.util2.LogUtils
import app.util2.NetworkUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ChatActivity : TitleBarMVPActivity<ChatPresenter>(), InputCallback, ChatMemberView, ImManager.MessageActionListener,
    GiftReceiveCallback, MessageListener, UiCallback {

    companion object {
        /**
         * Opens a chat with the given partner after asking ActivityStack to close its closeable
         * screens. If the caller is an Activity and the IM login helper's pendingUser already has
         * the same id, the caller is finished and no new screen starts. releaseResources below
         * clears pendingUser, so once this screen is released that shortcut no longer matches
         * until something sets it again. The partner travels as the parcelable extra "chatOne",
         * which restoreState reads back.
         */
        fun start(context: Context, one: ChatOne) {
            ActivityStack.getInstance().finishCloseable()
            // 要打开的聊天对象就是当前会话的对象时，直接关闭发起页
            if (context is Activity) {
                val pendingUser = ImManager.InstanceHolder.instance.loginHelper.pendingUser
                if (pendingUser != null && pendingUser.id == one.id) {
                    context.finish()
                    return
                }
            }
            context.startActivity(Intent(context, ChatActivity::class.java).also { it.putExtra("chatOne", one) })
        }
    }

    /**
     * Holds the draft text shown under the input panel; the input dialog's onConfirm copies text
     * into it and checkAndSend clears it.
     */
    var sendMessageView: TextView? = null

    var sendButton: TextView? = null

    /**
     * Gift button whose badge dot is hidden, and its "show_chat_present_dot" flag stored false,
     * whenever the gift panel is opened.
     */
    var giftBadgeLayout: UIBadgeLayout? = null

    private var guardLevelView: GuardLevelView? = null

    private var customEmojiView: ImageView? = null

    private var otherView: ImageView? = null

    /**
     * Partner id copied from chatOne; restoreState finishes the screen when it is null, and the
     * update-event filter and title fallback both use it.
     */
    private var targetUserId: String? = null

    /**
     * The logged-in user as an EaseUser, rebuilt from UserSession on both a fresh start and a
     * restore.
     */
    private var userEase: EaseUser? = null

    /**
     * Partner as an EaseUser, used for relationship, lover and guard screens and to tell the
     * inviter apart in travel invites.
     */
    private var targetUser: EaseUser? = null

    var chatOne: ChatOne? = null

    /**
     * Hosts the message list; every send path first checks it is non-null and passes its
     * loadMoreListener to the IM helper.
     */
    private var messageFragment: EaseMessageFragment? = null

    private var inputDialog: ChatInputFragment? = null

    /**
     * Partner profile from the user-detail request; sendMessageContent reads relation == 2 from it
     * to decide whether the profile-completion prompt is shown.
     */
    private var userDetail: UserResponse.DetailResponse? = null

    /**
     * Read before any text is sent and before the red packet action runs; when true both show a
     * toast instead of acting.
     */
    var blocked: Boolean = false

    // 礼物特效展示处理器
    private var messageHelper: AppEffectHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    /**
     * Must run before any send path, since it sets chatOne, targetUserId and messageFragment that
     * the rest of the class reads. A missing extra leaves chatOne null, so targetUserId is null as
     * well and the second check returns after finish().
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        chatOne = intent.getParcelableExtra("chatOne")
        if (chatOne == null) {
            finish()
        }
        targetUserId = chatOne?.id
        if (targetUserId == null) {
            showToast("聊天对象不存在")
            finish()
            return
        }

        sendMessageView = findViewById(R.id.tv_send_message)
        sendButton = findViewById(R.id.btn_send)
        guardLevelView = findViewById(R.id.levelView)
        giftBadgeLayout = findViewById(R.id.iv_send_gift)
        customEmojiView = findViewById(R.id.iv_custom_emoji)
        otherView = findViewById(R.id.iv_other)

        // Only a fresh start creates the fragment; on recreation FragmentManager has already
        // restored it, so it is looked up by the tag "message" instead of being added a second
        // time.
        if (savedInstanceState == null) {
            targetUser = chatOne?.run {
                // Seeds the user cache with the partner's nickname, tag and tagDetail so message
                // rows can show head wear and bubble before the profile request returns.
                UserCellCache.getInstance().putUserCell(UserCell(id, nickname, sender, tag, tagDetail), false)
                EaseUser(id, getContent(), nickname, sender).also {
                    it.headWear = tag
                    it.bubbleId = tagDetail
                }
            }
            val user = UserSession.getInstance().getUser()
            val selfUser = user.toEaseUser(0)
            userEase = selfUser
            val targetUserEase = EaseUser(chatOne?.id, chatOne?.getContent(), chatOne?.nickname, chatOne?.sender).also {
                it.headWear = chatOne?.tag
                it.bubbleId = chatOne?.tagDetail
            }
            messageFragment =
                EaseMessageFragment.newInstance(selfUser, targetUserEase).also { messageFragment ->
                    supportFragmentManager.beginTransaction()
                        .add(R.id.frameLayout, messageFragment, "message")
                        .commit()
                }
        } else {
            messageFragment =
                supportFragmentManager.findFragmentByTag("message") as EaseMessageFragment?
            userEase = UserSession.getInstance().getUser().toEaseUser(0)
        }

        // Title shows the remark from FriendManager when one resolves, otherwise the raw partner
        // id; onUserDetail later replaces it with the display name.
        titleBar?.let { view ->
            val remark = chatOne?.let { FriendManager.resolveRemark(it.id, it.nickname) }
            view.setTitleViewText(
                if (TextUtils.isEmpty(remark)) targetUserId else chatOne?.let { FriendManager.resolveRemark(it.id, it.nickname) }
            )
        }

        // 特效挂在 activity 内容根视图上，不展示 reward
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // Gift effects draw over android.R.id.content with rewards turned off; the helper is
        // paused, resumed and released with the activity lifecycle further down.
        val builder = AppEffectHelper.Builder()
        builder.rewardEnabled = false
        messageHelper = builder.build(contentView).also {
            it.registerHandler()
        }
        // Incoming gift effects are reported back to this activity through GiftReceiveCallback.
        messageHelper?.giftListener = this

        val imMessageHelper = ImManager.InstanceHolder.instance.messageHelper
        val targetId = chatOne?.getContent()
        // Asks Rong for the message count of this private conversation; the callback gets the IM
        // message helper, the target and a ChatActivityCallback wrapping this screen.
        RongIMClient.getInstance().getMessageCount(
            Conversation.ConversationType.PRIVATE,
            targetId,
            UnreadCountFetchCallback(imMessageHelper, targetId, ChatActivityCallback(this))
        )
        // Adds this screen to the global message listeners so onMessageReceived fires;
        // releaseResources removes it, and skipping that would leave a finished activity in the
        // list.
        MessageDispatcher.messageListeners.add(this)
    }

    override fun createPresenter() = ChatPresenter(messageView = this)

    /**
     * Sends any message content through the IM helper into the current conversation; nothing
     * happens if the fragment or content is null. The profile-completion dialog is shown unless
     * the profile has loaded and relation == 2, but the send goes ahead in either case, so before
     * onUserDetail arrives every send shows the dialog.
     */
    fun sendMessageContent(content: MessageContent?) {
        if (messageFragment == null || content == null) {
            return
        }
        // 双方是好友时不检查资料是否完善
        val data = userDetail
        val user = data?.user
        val friendRelation = data != null && user != null && user.relation == 2
        if (!friendRelation) {
            PrivilegeManager.showCompleteInfoDialog(this)
        }

        messageFragment?.let { fragment ->
            ImManager.InstanceHolder.instance.messageHelper.sendToChatUser(content, fragment.loadMoreListener)
        }
    }

    /**
     * Any blacklist event on the main thread closes the chat; the event's fields are not
     * inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlackEvent(event: BlackListEvent) {
        finish()
    }


    /**
     * Reacts only to updates for this partner, and only once the fragment and its adapter exist.
     * It copies head wear, bubble and avatar from the user cache into the login helper's
     * pendingUser, when both are present, then schedules the list to refresh its row status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadAccept(event: UserUpdateEvent) {
        if (isFinishing) {
            return
        }
        val currentUserId = targetUserId
        if (currentUserId == null || currentUserId != event.userId) {
            return
        }
        val recMsgListView = messageFragment
        if (recMsgListView == null || recMsgListView.adapter == null) {
            return
        }
        val cachedUser = UserCellCache.getInstance().getUserCell(event.userId)
        val pendingUser = ImManager.InstanceHolder.instance.loginHelper.pendingUser
        if (cachedUser != null && pendingUser != null) {
            pendingUser.headWear = cachedUser.headWear
            pendingUser.bubbleId = cachedUser.bubbleId
            pendingUser.avatar = cachedUser.avatar
        }
        messageFragment?.adapter?.scheduleRefreshStatus()
    }

    /**
     * Once the message list finishes loading, rows are refreshed the same way as after a user
     * update.
     */
    override fun onLoadEnd() {
        messageFragment?.adapter?.scheduleRefreshStatus()
    }

    /**
     * Dispatches action strings raised from message rows; each branch checks the message content
     * type or the extras it needs and does nothing when they do not match. Actions that need
     * extras return early on a null or empty map.
     */
    override fun onMessageLongClick(itemView: View, action: String?, msg: Message, extras: Map<String, Any>?) {
        LogUtils.debugFormat("ActionRequest", "action:$action  extras: ${extras?.toString() ?: "empty"}")
        val data = msg.content
        when (action) {
            "OPEN_ROOM" -> {// 开房
                if (data is ShareUserScriptMessage) {
                    // Reports tracking type 27, then opens the start-game view for the shared
                    // script with the source "chat".
                    TrackingReporter.reportType(27)
                    StartGameManager2.showStartGameView(this, "chat", data.scriptId)
                }
            }

            "SCRIPT_DETAIL" -> { // 剧本详情
                if (data is ShareGameScriptMessage) {
                    ScriptDetailActivity.start2(this, -1, data.scriptId, true, 2, false)
                } else if (data is ShareUserScriptMessage) {
                    ScriptDetailActivity.start2(this, -1, data.scriptId, true, 2, false)
                }
            }

            "ADD_EMOJI" -> {// 添加到表情库
                if (data is ImageMessage) {
                    val mediaUrl = data.mediaUrl
                    val chatPresenter = getPresenter() as ChatPresenter?
                    if (chatPresenter != null) {
                        val containerView = itemView.findViewById<View>(R.id.message_container)
                        val contentView = itemView.findViewById<View>(R.id.content)
                        messageFragment?.scrollEnabled = false
                        // Scrolling is turned off while the add-emoji popup is anchored to the
                        // bubble; the popup's second callback turns it back on when it closes. The
                        // download subscription is added to the presenter so it is tied to the
                        // presenter's disposables.
                        ChatAuthorityHelper.showAnchoredPopup(containerView, contentView, 0, 5.dpToPx, { _: View ->
                            showLoadingDialog("正在添加...", true)
                            val disposable = CustomEmojiManager.instance.addEmojiFromRemote2(mediaUrl.toString())
                                .subscribe(AddEmojiSuccessConsumer(this), AddEmojiErrorConsumer(this))
                            chatPresenter.addDisposable(disposable)
                        }, {
                            messageFragment?.scrollEnabled = true
                        })
                    }
                }
            }

            "GROUP_DETAIL" -> {
                if (extras.isNullOrEmpty()) return
                val id = extras["groupId"]
                if (id is String) {
                    GroupDetailActivity.start(this, id)
                }
            }

            "JOIN_ROOM" -> {
                if (extras.isNullOrEmpty()) return
                val roomNo = extras["roomNo"]
                val gameTypeValue = extras["gameType"]
                if (roomNo is String && gameTypeValue is Int) {
                    // The number 6 maps to CP_LIVE directly; any other number goes through
                    // forNumber, and a null or UNKNOWN_GAME_TYPE result shows the upgrade toast
                    // instead of joining.
                    val gameType = if (gameTypeValue == 6) Defined.GameType.CP_LIVE else Defined.GameType.forNumber(gameTypeValue)
                    if (gameType != null && gameType != Defined.GameType.UNKNOWN_GAME_TYPE) {
                        RoomNavigator.joinRoom(gameType, roomNo, 1, "abcd", msg.sentTime)
                    } else {
                        showToast("未知消息类型，请升级版本查看")
                    }
                }
            }

            "PRESENT" -> {//赠送礼物
                showGiftDialog()
            }

            "EXPRESS" -> {// 结亲表情弹框
                if (extras.isNullOrEmpty()) return
                val expressId = extras["expressId"] as String
                val closeness = extras["closeness"] as Int
                // Closeness equal to the CP code opens the lover screen with the express id; any
                // other closeness shows the keepsake dialog. Accepting sends a text naming the
                // relation and shows the bind-success dialog, while refusing sends a refusal text
                // to the partner.
                if (closeness == RelationType.CP.code) {
                    LoversMainActivity.start(this, targetUser?.asSimpleUser(), expressId)
                } else {
                    val dialog = KeepsakeExpressDialog(this, expressId, closeness)
                    dialog.resultCallback = { agree: Boolean, relation: Int ->
                        if (agree) {
                            val agreeMsg = "已同意邀请，成为${RelationTypes.getRelationName(relation)}"
                            ChatMessageHelper.sendTextMessage(agreeMsg, chatOne?.id)
                            RelationBindSuccessDialog(this@ChatActivity, relation).showDialog()
                        } else {
                            ChatMessageHelper.sendTextMessage("拒绝认证，下次一定", chatOne?.id)
                        }
                    }
                    dialog.showDialog()
                }
            }

            "REMOVE_RELATION" -> {// 申请解除结亲
                if (extras.isNullOrEmpty()) return
                val expressId = extras["expressId"] as String
                // Confirm and refuse both go to ExpressConfirmListener with the same express id,
                // told apart by the flag 0 for confirm and 1 for refuse.
                DialogUtils.createAlertDialog(
                    this@ChatActivity,
                    true,
                    "提示",
                    "同意后，亲密关系解除。同时亲密窝和信物盒将会消失。确认同意解散关系申请吗",
                    "确定",
                    "拒绝",
                    ExpressConfirmListener(this, expressId, 0),
                    ExpressConfirmListener(this, expressId, 1)
                )
            }

            "TO_LOOK_BAG" -> {// 跳转道具箱
                BackpackActivity.start(this)
            }

            "RELATION" -> {// 跳转结亲
                targetUser?.let {
                    RelationshipActivity.start(this@ChatActivity, it.asSimpleUser())
                }
            }

            "LEAD_MARRIAGE" -> {// 发起结婚
                checkWeddingCondition()
            }

            "LEAD_RESERVE" -> {// 开始预约
                WeddingReadyActivity.start(this)
            }

            "TO_LOOK_PRESENT_MEMBER" -> {// 查看大额送礼
                if (data is PresentMemberMessage) {
                    // Missing names become the text "null", because toString() is called on the
                    // possibly null map value.
                    val senderName: String = extras?.get("sendName").toString()
                    val toName: String = extras?.get("toName").toString()
                    MemberPresentDialog(
                        this,
                        data.id,
                        EnvKeys.stripEnvPrefix(msg.senderUserId),
                        toName,
                        senderName
                    ).showDialog()
                }
            }

            "TO_XIAOWO_MESSAGE_BOARD" -> {// 观看亲密窝留言板
                if (extras.isNullOrEmpty()) return
                val nestId = extras["nestId"] as String
                LoversMessageBoardActivity.launch(this, nestId, false, true)
            }

            "REPLY_DELETE_GUARDIAN" -> {// 查看是否同意解散守护阵营
                if (extras.isNullOrEmpty()) return
                val myUserId = userEase?.id
                // A guard-dissolve reply sent by the current user is ignored, so only the
                // receiving side sees the dialog. The id extra defaults to 0 when it is absent or
                // not an Int.
                if (EnvKeys.stripEnvPrefix(msg.senderUserId) == myUserId) {
                    return
                }
                val type = extras["id"] as? Int ?: 0
                val iUser = userEase?.asSimpleUser()
                val toUser = targetUser?.asSimpleUser()
                MutualDeleteGuardDialog(this, type, iUser, toUser).showDialog()
            }

            "TRAVEL_INVITE" -> {// 查看旅行星球邀请弹框
                if (extras.isNullOrEmpty()) return
                //判断邀请是否过期
                val duration = extras["expiredTs"].toString().toLongOrNull() ?: 0L
                if (AppController.get().systemCurrentTime / 1000L > duration) {
                    showToast("邀请已过期")
                } else {
                    val inviteId = extras["inviteId"].toString().toIntOrNull() ?: 0
                    var iUser: SimpleUser? = null
                    // The inviter is passed only when the invite flag is true: the partner if the
                    // sender id (with its environment prefix stripped) matches targetUser,
                    // otherwise the current user.
                    if (extras["invite"] == true) {
                        val senderId = EnvKeys.stripEnvPrefix(msg.senderUserId)
                        val inviter = if (targetUser?.id == senderId) targetUser else userEase
                        iUser = inviter?.asSimpleUser()
                    }
                    val intent = Intent(this, TurtleIslandsActivity::class.java).apply {
                        putExtra("inviteId", inviteId)
                        putExtra("iUser", iUser)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Plays a gift effect for private gift messages in this conversation, and only when the sender
     * is the chat partner; gifts the current user sent are shown by showGiftDialog's send callback
     * instead. Nothing plays when GiftCache has no entry for the gift id, and any exception is
     * printed and swallowed so a bad message cannot crash the screen.
     */
    override fun onMessageReceived(
        message: Message,
        left: Int,
        hasPackage: Boolean,
        offline: Boolean
    ) {
        if (message == null) {
            return
        }
        if (message.targetId == chatOne?.getContent()
            && message.conversationType == Conversation.ConversationType.PRIVATE
            && message.content is PrivateGiftMessage
        ) {
            val messageContent = message.content as PrivateGiftMessage
            if (message.senderUserId == chatOne!!.getContent()) {
                try {
                    val giftId = messageContent.giftId
                    val giftCount = messageContent.giftCount
                    val sender = chatOne?.let {
                        SimpleUser(it.id, it.nickname, it.sender, 0)
                    }
                    if (this.isFinishing || sender == null) return
                    GiftCache.findGiftInfo(giftId)?.let { giftInfo ->
                        messageHelper?.let { helper ->
                            val receiver = UserSession.getInstance().getUser().toSimpleUser()
                            // Prize id, prize amount and charm prize amount are copied from the
                            // message so the effect can show them with the gift.
                            val giftMessage = GiftReceive(sender, receiver, giftInfo, giftCount)
                            giftMessage.prizeId = messageContent.prizeId
                            giftMessage.prizeNum = messageContent.prizeAmt
                            giftMessage.charmPrizeNum = messageContent.charmPrizeAmt
                            helper.showGiftEffect(giftMessage)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Any value other than 6 from the base class becomes 2; for example 3 becomes 2, while 6 stays
     * 6.
     */
    override fun resolveBloodState(): Int =
        if (super.resolveBloodState() != 6) 2 else 6

    /**
     * A tap on an image opens the full-size preview of its media URL. A tap on a red packet opens
     * the grab dialog, built from the message expansion, its uId and the packet id; other content
     * types are ignored.
     */
    override fun onMessageClick(message: Message) {
        try {
            val content = message.content
            if (content is ImageMessage) { // 查看大图
                val uri = (message.content as ImageMessage).mediaUrl
                uri?.let {
                    PhotoPreviewActivity.start(this, it.toString())
                }
            } else if (content is RedPacketMessage) {// 抢红包
                val redPacket = message.content as RedPacketMessage
                val encryptionKey = message.expansion
                val messageUid = message.uId
                RedPocketDialog(this, encryptionKey, messageUid, redPacket.redPacketId).showDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tapping the other user's avatar opens the profile of chatOne. Tapping your own avatar builds
     * a ChatOne from the clicked EaseUser and opens the detail screen with editing turned off.
     */
    override fun onMessageAvatarClick(
        view: View,
        user: EaseUser,
        message: Message?
    ) {
        if (user.id != UserSession.getInstance().userId) {
            UserDetailLauncher.openFromActivity(this@ChatActivity, chatOne)
        } else {
            val context: Context = currentActivity!!
            val selfChatOne = ChatOne(user.avatar, user.nickname, user.id)
            Intent(context, UserDetailActivityV2::class.java).let {
                it.putExtra("chatOne", selfChatOne)
                it.putExtra("editable", false)
                context.startActivity(it)
            }
        }
    }

    /**
     * Shows the loading state and requests the marriage status on the io scheduler, observed on
     * the main thread; onWeddingStatus dismisses the loading state. Nothing is requested when the
     * presenter is null.
     */
    private fun checkWeddingCondition() {
        showLoading()
        val chatPresenter = getPresenter() as ChatPresenter?
        chatPresenter?.addDisposable(
            ApiClient.getShopApi().getMarryStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(WeddingStatusConsumer(chatPresenter), WeddingStatusErrorConsumer(chatPresenter))
        )
    }

    /**
     * Cases checked in order: cpStatus other than 1 with a ring prop worn shows the single-ring
     * toast, cpStatus 1 means already married, and anything else opens the lover screen. A failed
     * or empty result only clears the loading state.
     */
    override fun onWeddingStatus(success: Boolean, data: WeddingStatusResult?) {
        dismissLoading()
        if (success && data != null) {
            if (data.cpStatus != 1 && data.loversProp != null) {
                showToast("您当前佩戴了单身戒，必须摘掉单身戒指才能求婚~")
            } else if (data.cpStatus == 1) {
                showToast("你已经结婚啦！不要三心二意哦~")
            } else {
                LoversMainActivity.start(this)
            }
        }
    }

    /** The input panel's photo button picks pictures the same way. */
    override fun onConfirmed() = onLocalMedia()

    /**
     * Lets the user pick up to 9 pictures and queues their paths on the presenter's single
     * ImageUploader, which is created on first use. Upload only starts when the list is non-empty
     * and checkNetwork() returns false. Pending handler messages and old tasks are cleared and the
     * index reset before message 1001 starts the run, so leftovers from an earlier batch do not
     * mix with the new list.
     */
    override fun onLocalMedia() {
        PictureHelper.launchFromActivity(this, "发送", maxSelect = 9, initials = null, aspectRatioX = 0f) { medias ->
            val urls = medias.orEmpty().map { it.availablePath }
            if (!CollectionUtils.isEmpty(urls) && !checkNetwork()) {
                userEase?.let { user ->
                    (getPresenter() as ChatPresenter?)?.let { chatPresenter ->
                        if (chatPresenter.primaryHelper == null) {
                            chatPresenter.primaryHelper = ImageUploader(1)
                        }
                        chatPresenter.primaryHelper?.let { uploader ->
                            uploader.onSuccess = ImageSentCallback(chatPresenter)
                            uploader.onError = ImageSendFailedCallback(chatPresenter)
                            uploader.onComplete = ImageSendCompleteCallback(chatPresenter)
                            val handler = uploader.handler
                            handler.removeCallbacksAndMessages(null)
                            uploader.task.clear()
                            uploader.urls = urls
                            uploader.user = user
                            uploader.index = -1
                            handler.sendEmptyMessage(1001)
                        }
                    }
                    showLoadingDialog("发送中", true)
                }
            }
        }
    }

    /**
     * A successful authority check shows the authority dialog for this partner, with a click
     * handler built with the code 3; a failure shows the error text.
     */
    override fun onChatAuthority(success: Boolean, data: ChatAuthorityResult?, error: String?) {
        if (success && data != null) {
            ChatAuthorityHelper.showAuthorityDialog(
                this, data,
                chatOne, DialogClickHandler(this, 3),
            )
        } else {
            showToast(error)
        }
    }

    /**
     * The guard view is visible only when the server reports visible and the partner id fails
     * isValidText.
     */
    override fun onAuthorityChanged(success: Boolean, visible: Boolean?, error: String?) {
        if (success && visible != null) {
            guardLevelView?.setVisibleIf(visible && !chatOne?.id.isValidText())
        }
    }

    /**
     * A null detail still overwrites userDetail, resets chatOne.kind to 0 and falls back to the
     * partner id as title. kind is later checked for 2 to unlock custom emoji and red packets in
     * the input dialog.
     */
    override fun onUserDetail(detail: UserResponse.DetailResponse?, error: String?) {
        if (detail == null) {
            showToast(error)
        }
        userDetail = detail
        chatOne?.kind = detail?.user?.relation ?: 0
        titleBar?.setTitleViewText(detail?.user?.getUserDisplayName() ?: targetUserId)
    }

    /**
     * Routes a guard-view tap by closeness. CP opens the nest by the partner id, Girl and BRO open
     * it by nestId, and NONE or a null result opens the relationship screen. Any other closeness
     * value does nothing.
     */
    override fun onGuardLoaded(success: Boolean, data: GuardTargetValue?, error: String?) {
        dismissLoading()
        if (success) {
            if (data != null) {
                when (data.closeness) {
                    RelationType.CP.code -> {
                        UserXiaoWoActivity.start(this@ChatActivity, WeddingBookingType.CP, targetUser?.id)
                    }
                    RelationType.Girl.code -> {
                        UserXiaoWoActivity.start(this@ChatActivity, WeddingBookingType.KEEPSAKE, data.nestId)
                    }
                    RelationType.BRO.code -> {
                        UserXiaoWoActivity.start(this@ChatActivity, WeddingBookingType.KEEPSAKE, data.nestId)
                    }
                    RelationType.NONE.code -> {
                        targetUser?.let {
                            RelationshipActivity.start(this@ChatActivity, it.asSimpleUser())
                        }
                    }
                }
            } else {
                targetUser?.let {
                    RelationshipActivity.start(this@ChatActivity, it.asSimpleUser())
                }
            }
        } else {
            showToast(error)
        }
    }

    /**
     * Max and low threshold are set before the value, so setGuardValue draws against the new
     * bounds.
     */
    override fun onGuardUpdated(success: Boolean, data: GuardTargetValue?) {
        if (success && data != null) {
            guardLevelView?.let {
                it.maxValue = data.wedding
                it.lowLevelThreshold = data.base
                it.setGuardValue(data.value)
            }
        }
    }

    /**
     * Called when an uploaded picture is ready as an ImageMessage. It goes through the normal send
     * path, is reported to Umeng, and the presenter is sent the summary "[图片]".
     */
    override fun onImageSent(imageInfo: ImageMessage?) {
        sendMessageContent(imageInfo)
        MobclickAgent.onEvent(AppController.getContext(), "private_chat_picture_send")
        (getPresenter() as ChatPresenter?)?.sendChatInfo(chatOne?.id, "[图片]")
    }

    /**
     * Starts the loads for the screen: the blacklist status keyed by the environment-prefixed
     * partner id, room info, the user detail request routed to the presenter's consumers, and an
     * authority check with no message content.
     */
    override fun initView() {
        val loginHelper = ImManager.InstanceHolder.instance.loginHelper
        val imId = EnvKeys.environmentKey(targetUserId)
        RongIMClient.getInstance().getBlacklistStatus(imId, BlacklistStatusCallback(loginHelper, ChatActivityCallback(this)))
        (getPresenter() as ChatPresenter?)?.refreshRoomInfo()
        (getPresenter() as ChatPresenter?)?.let { chatPresenter ->
            val userDetailRequest = ApiClient.getApiService().userDetail(chatOne?.id)
            chatPresenter.addDisposable(
                userDetailRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UserDetailConsumer(chatPresenter), UserInfoErrorConsumer(chatPresenter))
            )
        }
        (getPresenter() as ChatPresenter?)?.sendMessageWithAuthority(chatOne?.id, null)
    }

    /**
     * Wires the title bar menu, the two send views (action codes 0 and 1 for
     * ChatActionClickListener), the gift, emoji, extra and guard buttons, and registers this
     * screen as the IM message action listener. releaseResources clears that listener.
     */
    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            if (chatOne == null) {
                return@setEndPrimaryViewClickListener
            }
            currentActivity?.let {
                KeyboardUtils.hideKeyboard(it)
                // Item ids 120 and 121 are handled by ChatItemActionHandler.
                val items = ArrayList<ListItem>().also { list ->
                    list.add(ListItem(120, "查看个人资料"))
                    list.add(ListItem(121, "举报该用户"))
                }

                ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap()).apply {
                    onItemSelected = ChatItemActionHandler(this@ChatActivity)
                }.show(this@ChatActivity.supportFragmentManager, "primary_chat_more")
            }
        }

        this@ChatActivity.sendMessageView?.setOnClickListener(
            ChatActionClickListener(
                this@ChatActivity,
                0
            )
        )
        this@ChatActivity.sendButton?.setOnClickListener(
            ChatActionClickListener(
                this@ChatActivity,
                1
            )
        )
        this@ChatActivity.giftBadgeLayout?.let {
            it.setClickDebouncedDelay(350L) {
                this@ChatActivity.showGiftDialog()
                ProfileStorageUtil.putBoolean("show_chat_present_dot", false)
                this@ChatActivity.giftBadgeLayout?.badgeHelper?.setVisible(false)
            }
        }
        this@ChatActivity.customEmojiView?.let {
            it.setClickDebouncedDelay(350L) {
                this@ChatActivity.showInputDialog(2)
            }
        }
        this@ChatActivity.otherView?.let {
            it.setClickDebouncedDelay(350L) {
                this@ChatActivity.showInputDialog(3)
            }
        }
        ImManager.InstanceHolder.instance.messageActionListener = this
        // Uses the same guardian-target request as onResume but with the Msg consumers, so this
        // tap path can lead to onGuardLoaded's navigation, while the resume path refreshes the
        // level view.
        this@ChatActivity.guardLevelView?.let {
            it.setClickDebouncedDelay(350L) {
                this@ChatActivity.chatOne?.id?.let { userId ->
                    this@ChatActivity.showLoading()
                    (getPresenter() as ChatPresenter?)?.let { chatPresenter ->
                        chatPresenter.addDisposable(
                            ApiClient.getShopApi().getGuardianTarget(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(GuardTargetMsgConsumer(chatPresenter), GuardTargetMsgErrorConsumer(chatPresenter))
                        )
                    }
                }
            }
        }
    }

    /**
     * 打开聊天输入框，[inputMode] 决定打开后的输入面板。
     */
    fun showInputDialog(inputMode: Int) {
        // Returns early while a dialog is showing; otherwise a new ChatInputFragment is built each
        // time with all callbacks attached.
        if (inputDialog?.isDialogShowing() == true) return
        inputDialog = ChatInputFragment().also { dialog ->
            dialog.arguments = Bundle().apply {
                putInt("layoutId", R.layout.layout_chat_common_input)
            }

            dialog.onSendGiftCallback = {
                this@ChatActivity.showGiftDialog()
                ProfileStorageUtil.putBoolean("show_chat_present_dot", false)
                this@ChatActivity.giftBadgeLayout?.badgeHelper?.setVisible(false)
            }

            // Runs the red packet action for the partner unless the partner is blocked.
            dialog.onCloseCallback = {
                if (this@ChatActivity.blocked) {
                    this@ChatActivity.showToast("对方已被拉黑")
                } else {
                    this@ChatActivity.chatOne?.let { partner ->
                        RedPacketAction(this@ChatActivity, partner).invoke()
                    }
                }
            }

            // Returns whether the emoji was sent. Non-friends (kind not 2) may send only emoji
            // type 0, and checkNetwork() returning true also stops the send. A sent emoji is an
            // ImageMessage of the local file with the remote URL and extra flags for meme, default
            // image, sub type and thumbnail size.
            val emojiCallback: (CustomEmoji) -> Boolean = { emoji ->
                // 非好友只能发送默认表情
                if (this@ChatActivity.chatOne?.kind != 2 && emoji.emojiType != 0) {
                    this@ChatActivity.showToast("互相关注成为好友解锁该功能")
                    false
                } else if (this@ChatActivity.checkNetwork()) {
                    false
                } else {
                    LogUtils.debugFormat("ChatMessageManager", emoji.toString())
                    val content = ImageMessage.obtain(Uri.fromFile(File(emoji.localPath)))
                    content.mediaUrl = Uri.parse(emoji.imageUrl ?: "")
                    val extra = JsonExtraParser(content.extra)
                    extra.putBoolean("meme", true)
                    extra.putBoolean("defaultImage", emoji.emojiType == 0)
                    extra.putInt(MessageType.TEXT.value, "message_sub_type")
                    // Index 0 of the size array is written as the thumbnail width and index 1 as
                    // the height; a missing entry is simply left out.
                    ImageUtils.getSize(emoji.thumbnail).getOrNull(0)?.let {
                        extra.putInt(it, "thumbnailWidth")
                    }
                    ImageUtils.getSize(emoji.thumbnail).getOrNull(1)?.let {
                        extra.putInt(it, "thumbnailHeight")
                    }
                    content.extra = extra.build()
                    this@ChatActivity.sendMessageContent(content)
                    MobclickAgent.onEvent(
                        AppController.getContext(),
                        "private_chat_emoji_send"
                    )
                    (this@ChatActivity.getPresenter() as ChatPresenter?)?.sendChatInfo(this@ChatActivity.chatOne?.id, "[动画表情]")
                    true
                }
            }
            // The emoji filter wraps the callback together with the dialog, so the dialog is
            // handed to the filter along with each result.
            dialog.emojiFragment.filter = DismissingEmojiFilter(emojiCallback, dialog)

            dialog.redPocketVisible = !this@ChatActivity.chatOne?.id.isValidText()

            dialog.customEmojiEnabled = this@ChatActivity.chatOne?.kind == 2

            dialog.currentText = "互相关注成为好友解锁该功能"
            dialog.setHint("")
            dialog.setMaxLength(140)
            dialog.setContent(this@ChatActivity.sendMessageView?.text)
            // Non-empty text shows the send button and hides the extra button, and empty text does
            // the reverse. The text is mirrored into sendMessageView.
            dialog.onConfirm = { text ->
                this@ChatActivity.sendButton?.setVisibleIf(!TextUtils.isEmpty(text))
                this@ChatActivity.otherView?.setVisibleIf(TextUtils.isEmpty(text))
                this@ChatActivity.sendMessageView?.text = text
            }
            // Blank or whitespace-only input is rejected here; anything else is trimmed and handed
            // to checkAndSend, whose return value becomes the result.
            dialog.validator = { text ->
                val trimmed = text?.trim()
                if (trimmed == null || trimmed.length == 0) {
                    false
                } else {
                    this@ChatActivity.checkAndSend(text.toString().trim())
                }
            }
        }

        // inputMode is set after the show request is made; 2 comes from the custom emoji button
        // and 3 from the extra button.
        inputDialog?.show(supportFragmentManager, "chat_input")
        inputDialog?.inputMode = inputMode
    }

    /**
     * Returns false only when the partner is blocked or there is no network. For empty content, or
     * when the IM link is down, it shows a toast and still returns true after clearing the draft.
     * A disconnected IM starts a login with the environment-prefixed own id instead of sending.
     */
    fun checkAndSend(content: String?): Boolean {
        if (blocked) {
            showToast("对方已被拉黑")
            return false
        }

        if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
            showNoNetworkToast()
            return false
        }

        if (TextUtils.isEmpty(content)) {
            showToast("发送内容不能为空")
        } else {
            if (messageFragment != null) {
                val imManager = ImManager.InstanceHolder.instance
                if (!imManager.isImConnected()) {
                    val name = EnvKeys.environmentKey(UserSession.getInstance().userId)
                    imManager.loginHelper.login(name)
                    showToast(getString(ResourceHelper.getStringId("no_network")))
                } else {
                    AnalyticsEvents.sendChatContentEvent("chat")
                    (getPresenter() as ChatPresenter?)?.let {
                        // The text goes out through the presenter's authority-checked send rather
                        // than straight to the IM helper.
                        it.sendMessageWithAuthority(chatOne?.id, content)
                    }
                }
            }
        }
        this.sendMessageView?.text = ""
        return true
    }


    /**
     * Opens the chat gift panel with the partner preselected. After a successful send, a gift with
     * a guardian value raises the guard level by guardian × amount, for example 5 × 3 = 15. If the
     * screen is still alive, the gift effect is played with the current user as sender.
     */
    private fun showGiftDialog() {
        chatOne?.let {
            val sendFlow = GiftSender2.createSession(ShowGiftScene.CHAT)
            sendFlow.postConfig.defaultSelectedUser = SimpleUser(it.id, it.nickname, it.sender, 0)
            sendFlow.setSendGiftScene(SendGiftScene.CHAT)
            sendFlow.onSendResult = { info, receive, _ ->
                if (info != null) {
                    val giftInfo = info.giftInfo
                    // 亲密值增长
                    if (giftInfo != null && giftInfo.extraInfo.guardian != 0) {
                        guardLevelView?.let { view ->
                            view.setGuardValue(view.guardValue + giftInfo.extraInfo.guardian * info.amount)
                        }
                    }

                    if (!isFinishing) {
                        receive.fromUser = UserSession.getInstance().getUser().toSimpleUser()
                        receive.toUser = chatOne?.let { one ->
                            SimpleUser(one.id, one.nickname, one.sender, 0)
                        }
                        messageHelper?.showGiftEffect(receive)
                    }
                }
            }
            sendFlow.showGiftPanel(supportFragmentManager, "GuardRankingActivity_SendGift")
        }
    }

    override fun onDone() {
        // do nothing
    }

    override fun onGiftReceived(msg: Item.SGiftReceive) {
    }

    /**
     * Sends the given string as a plain text message through the normal send path and reports a
     * message event.
     */
    override fun onFailure(content: String) {
        sendMessageContent(TextMessage.obtain(content))
        UserSession.getInstance().userId
        AnalyticsEvents.sendMessageEvent()
    }

    /**
     * The message is marked SENT and its content resent through the IM helper. Unlike
     * sendMessageContent, there is no profile-completion check.
     */
    override fun onMessageResend(message: Message) {
        if (messageFragment != null) {
            message.setSentStatus(Message.SentStatus.SENT)
            messageFragment?.let { fragment ->
                message.content?.let {
                    ImManager.InstanceHolder.instance.messageHelper.sendToChatUser(
                        it,
                        fragment.loadMoreListener
                    )
                }
            }
        }
    }

    /**
     * Each resume refreshes the guard level and the guardian prompt for the partner, both observed
     * on the main thread and added to the presenter. Gift effects resume first.
     */
    override fun onResume() {
        super.onResume()
        messageHelper?.resume()
        chatOne?.id?.let { userId ->
            (getPresenter() as ChatPresenter?)?.let { chatPresenter ->
                chatPresenter.addDisposable(
                    ApiClient.getShopApi().getGuardianTarget(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(GuardTargetConsumer(chatPresenter), GuardTargetErrorConsumer(chatPresenter))
                )
            }
            (getPresenter() as ChatPresenter?)?.let { chatPresenter ->
                chatPresenter.addDisposable(
                    ApiClient.getShopApi().getGuardianPrompt(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(BooleanResultConsumer(chatPresenter), BooleanErrorConsumer(chatPresenter))
                )
            }
        }
    }

    /**
     * Effects are paused before the base pause runs.
     */
    override fun onPause() {
        messageHelper?.pause()
        super.onPause()
    }

    /**
     * Undoes the registrations made in restoreState and initListener and clears pendingUser, so
     * start() no longer treats this partner as the open chat.
     */
    override fun releaseResources() {
        super.releaseResources()
        val imManager = ImManager.InstanceHolder.instance
        imManager.messageActionListener = null
        imManager.loginHelper.pendingUser = null
        MessageDispatcher.messageListeners.remove(this)
        messageHelper?.release()
    }

    /**
     * A back press first closes the start-game selector if it is showing; only when nothing was
     * dismissed does the screen go back.
     */
    override fun onBackPressed() {
        if (!StartGameManager2.dismissSelectorIfShown()) {
            super.onBackPressed()
        }
    }
}
