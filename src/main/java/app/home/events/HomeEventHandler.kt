/*
 * Routes server push messages, login validation results, IM connection changes and EventBus events
 * from the home screen into badges, dialogs, floating notices, chat messages and tip sounds.
 * onResponse parses each gateway payload by protocol number and hands it to a manager; several
 * branches post events that this same class subscribes to, so one push can also trigger a tip
 * sound or a count refresh. onLoginValidated either reconnects or restores a room, or else runs
 * the pending link chain, then syncs badges. lastTipTime throttles tip sounds and bannerShown
 * limits the banner to once per handler instance. The companion's handleEntryClick pauses
 * DialogQueue before navigating and resumes it when nothing is opened.
 */
package app.home.events

import android.content.SharedPreferences
import android.os.SystemClock
import app.model3.GameBgmManager
import app.chat.ChatListAction
import app.chat.ChatListBus
import app.chat.ConnectionState
import com.zenmelin.app.chat.model.EaseUserMessageContent
import com.zenmelin.app.chat.model.GuardValueCompleteMessage
import com.zenmelin.app.chat.model.PresentMemberMessage
import com.zenmelin.app.chat.model.RedPacketMessage
import com.zenmelin.oao.AppController
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.NoticeManager
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.VideoActivity
import com.zenmelin.oao.module.basic.bean.User
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.member.MemberChangeData
import com.zenmelin.oao.module.talroto.TalroToActivity
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.communication.netty.ScreenStatus
import com.zenmelin.wolf.common.protocol.Auth
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Home
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Resp
import dialog.DialogQueue
import dialog.DialogTask
import app.enjoy.TalroToCache
import app.event2.DynamicMessageEvent
import app.event2.FollowEvent
import app.event2.FollowRefreshEvent
import app.event2.HostBannedEvent
import app.event2.MessageNotifyEvent
import app.event2.NewEmailMessageEvent
import app.event2.VersionCheckCompleteEvent
import app.event2.NoticeEvent
import app.event2.UpdateEvent
import app.chat.image.ChatMessageHelper
import com.zenmelin.oao.module.chat.ChatActivity
import com.zenmelin.oao.module.game.basic.GlobalGameActivity
import app.home.HomeStateHolder
import app.chat.im.ConversationListener
import app.chat.im.ImManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import app.link.ClanInviteHandler
import app.link.DetailLinkHandler
import app.link.LinkHandler
import app.link.RoomLinkHandler
import app.quiz.MultiDismissClickListener
import app.chat.mapper.SimpleRoom
import app.chat.mapper.isValidRoom
import app.chat.mapper.toEaseUser
import app.net.ResponseCallback
import app.notice.BroadcastData
import app.notice.NoticeManager as FloatNoticeManager
import app.notice.GameInviteNotifyData
import app.notice.NotificationManager2
import app.notice.FromType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.dialog5.AppNoticeDialog
import app.dialog5.AppUpdateDialog
import app.dialog5.PunishmentDialog
import app.common.RedPointManager
import app.request.LoginCallback
import app.request.RespUtils
import app.common.res.ResourceHelper
import app.email.view.SignInRewardView
import app.adapter.RoomNavigator
import app.server.ServerConfigManager
import app.store.ShopBagManager
import app.util2.LogUtils
import app.util2.NetworkUtils
import agreement.VipManager

/**
 * 首页事件处理器
 *
 * 负责：
 * - ResponseCallback: 网关消息回调
 * - LoginCallback: 登录校验回调
 * - ConversationListener: IM 会话监听
 * - EventBus 事件处理：各种业务事件订阅
 * - 首页入口点击处理
 */
class HomeEventHandler(
    val activity: HomeActivity
    ) : LoginCallback, ResponseCallback, ConversationListener {
    /**
     * Uptime millis of the last tip sound; only maybeShowTip reads it against its 3000 ms window
     * and writes it.
     */
    var lastTipTime: Long = 0
    /**
     * Set once the banner gates in onNoticeEvent pass; after that shouldShowBanner stays false, so
     * this handler shows the banner at most once.
     */
    var bannerShown = false
    val messageQueue = CompositeDisposable()
    /**
     * Shared by the IM callback and the follow, email and connection subscribers, which call
     * either refreshCounts or emitNotification on it.
     */
    val popupManager: NotificationBadgeManager = NotificationBadgeManager()

    /**
     * Both arguments are ignored: any targeted message only triggers a notification emit.
     */
    override fun onMessageTargeted(lastMessage: Message, flag: String) {
        popupManager.emitNotification()
    }

    /**
     * 处理各种业务响应消息
     *
     * @param protocol 网关协议类型
     * @param data     原始响应数据
     */

    override fun onResponse(protocol: Int, data: Resp.SResponse) {
        // Unlisted protocols fall through and do nothing. Branches that begin with
        // RespUtils.isSuccess stop on a failed response; the counter branches 5112, 5104 and 5105
        // never read data.
        when (protocol) {
            // 游戏邀请：满足展示条件时加入浮动通知
            5101 -> {
                if (!RespUtils.isSuccess(data)) return
                val msg = Home.SInviteMsg.parseFrom(data.data)
                // The uptime stamp and the sender, invite source, content and room are bundled
                // into one notice item before any display gate is checked.
                val inviteData = GameInviteNotifyData(
                    SystemClock.uptimeMillis(),
                    SimpleUser(msg.userId, msg.nickname, msg.avatar, 0),
                    FromType(msg.inviteType, msg.inviteStr),
                    msg.content,
                    SimpleRoom(msg.gameType.number, msg.roomNo)
                )
                // All four gates must hold or the invite is dropped, not queued: not paused,
                // active, more than 15000 ms since the last shown notice, and uptime past
                // lastTickMillis. Example: lastShownMillis 100000 and now 110000 gives 10000,
                // which is not above 15000, so nothing happens.
                if (!FloatNoticeManager.paused && FloatNoticeManager.active &&
                    SystemClock.uptimeMillis() - FloatNoticeManager.lastShownMillis > 15000L &&
                    SystemClock.uptimeMillis() > FloatNoticeManager.lastTickMillis
                ) {
                    // Stamped before showing, so the 15 s window restarts even when the item ends
                    // up in pendingItems.
                    FloatNoticeManager.lastShownMillis = SystemClock.uptimeMillis()
                    // With a live activity and no pause the item is shown now; otherwise it is
                    // queued only while the screen is off, and with the screen on but no activity
                    // it is dropped.
                    if (FloatNoticeManager.currentActivity?.get() != null && !FloatNoticeManager.paused) {
                        // 最多同时显示 5 条，超出时先关闭最早的
                        if (FloatNoticeManager.currentItems.size >= 5) {
                            // Dismisses enough items to leave room for one more: with 5 current
                            // items one is dismissed, with 7 current items three are, taken from
                            // the front of currentItems.
                            var overflow = FloatNoticeManager.currentItems.size - 5 + 1
                            val iterator = FloatNoticeManager.currentItems.iterator()
                            while (iterator.hasNext() && overflow > 0) {
                                iterator.next().layer.dismiss()
                                overflow--
                            }
                        }
                        // When tryShow refuses, a new Item with the same data and the same 3000
                        // value is queued instead.
                        if (!FloatNoticeManager.tryShow(FloatNoticeManager.Item(inviteData, 3000))) {
                            FloatNoticeManager.pendingItems.add(FloatNoticeManager.Item(inviteData, 3000))
                        }
                    } else if (!ScreenStatus.screenOn) {
                        FloatNoticeManager.pendingItems.add(FloatNoticeManager.Item(inviteData, 3000))
                    }
                }
            }
            // 广播响应（系统公告、活动消息等）
            5110 -> {
                if (!RespUtils.isSuccess(data)) return
                // Each broadcast type is mapped to its BroadcastData subtype with the matching
                // payload field. RECHARGE and RECHARGE_SVIP share RechargeData and pass the type
                // along to tell them apart. Any unlisted type becomes UnknownData carrying only
                // the content text.
                NotificationManager2.showNotification(
                    Home.SBroadcast.parseFrom(data.data).let {
                     when (it.type) {
                        Defined.BroadcastType.GACHA -> BroadcastData.GachaData(
                            it.gacha
                        )
                        Defined.BroadcastType.GIVE_GIFT -> BroadcastData.GiveGiftData(
                                it.giveGift,
                                it.content
                        )
                        Defined.BroadcastType.RED_POCKET_RAIN -> BroadcastData.RedPocketRainData(
                            it.redPocketRain
                        )
                        Defined.BroadcastType.WED_OVER_THRESHOLD -> BroadcastData.WedOverThresholdData(
                            it.wedOverThreshold,
                            it.content
                        )
                        Defined.BroadcastType.RECHARGE -> BroadcastData.RechargeData(
                            it.type,
                            it.recharge
                        )
                        Defined.BroadcastType.RECHARGE_SVIP -> BroadcastData.RechargeData(
                            it.type,
                            it.recharge
                        )
                        Defined.BroadcastType.VIP_UPGRADE -> BroadcastData.VipUpgradeData(
                            it.vipUpgrade
                        )
                        Defined.BroadcastType.GACHA_CAROUSEL -> BroadcastData.GachaCarouselData(
                            it.content
                        )
                        Defined.BroadcastType.STELLAR_SHOW -> BroadcastData.StellarData(
                            it.stellar,
                            it.content
                        )
                        Defined.BroadcastType.FRAGMENT_EXCHANGE_REWARDS -> BroadcastData.FragmentData(
                            it.fragment,
                            it.content
                        )
                        else -> BroadcastData.UnknownData(
                            it.content
                        )
                    }
                })
            }
            // 道具变更通知
            7103 -> {
                if (!RespUtils.isSuccess(data)) return
                val sICItemChange: Item.SItemChange = Item.SItemChange.parseFrom(data.data)
                val itemId = sICItemChange.getItemId()
                // The item id serves as the balance key here, while 5103 calls the same method
                // with a currency string as the key.
                AppHelper.updateLootBalance(
                    sICItemChange.getAfterBalance().toInt(),
                    itemId
                )
            }
            // Reads the stored count with a default of 0 and adds one; a stored 4 becomes 5 in
            // both the preference and the badge. The posted MessageNotifyEvent comes back to
            // onMessageNotifyEvent in this class, which may play the tip sound.
            5112 -> {
                // 订阅未读消息计数 +1，更新 SharedPreferences 和气泡
                val unReadNumber: Int =
                    ProfileStorageUtil.prefs.getInt("subscribe_un_read_message", 0) + 1
                ProfileStorageUtil.setSubscribeUnreadCount(unReadNumber)
                EventBus.getDefault().post(MessageNotifyEvent())
                RedPointManager.updateRedPoint(
                    "root.message.subscribe",
                    unReadNumber
                )
            }
            // The Long id is narrowed with toInt for RedPacketMessage. The recipient id goes
            // through EnvKeys.environmentKey before it targets a private conversation.
            5113 -> {
                // 购买红包（礼物赠送）：构建 RedPacketMessage 通过 IM 发送给目标用户
                val redPocketBuy: Home.SRedPocketBuy = Home.SRedPocketBuy.parseFrom(data.data)
                val id: Long = redPocketBuy.getId()
                val bless: String = redPocketBuy.getBless()
                val toUid: String = redPocketBuy.getToUid()
                val obtain: RedPacketMessage = RedPacketMessage.obtain(id.toInt(), bless)
                val message: Message = Message.obtain(
                    EnvKeys.environmentKey(toUid),
                    Conversation.ConversationType.PRIVATE,
                    obtain
                )
                // Expansion is enabled with an empty map. The empty callback means the send result
                // is not handled here.
                message.setCanIncludeExpansion(true)
                message.setExpansion(HashMap())
                ImManager.InstanceHolder.instance.messageHelper.sendMessage2(
                    message
                ) { }
            }

            // Unlike 5113, the message is only saved locally as outgoing, and ChatMessageHelper
            // then refreshes the chat list.
            5121 -> {
                // 赠送 VIP：本地保存出站消息并通知 IM 刷新
                val sVipSend: Home.SVipSend = Home.SVipSend.parseFrom(data.data)
                val id: Long = sVipSend.getSendRecordId()
                val toUid: String = sVipSend.getToUid()
                val presentMemberMessage: PresentMemberMessage =
                    PresentMemberMessage.obtain(id)
                ImManager.InstanceHolder.instance.messageHelper.saveOutgoingMessage(
                    EnvKeys.environmentKey(
                        toUid
                    ), presentMemberMessage
                )
                ChatMessageHelper.notifyChatListUpdate()
            }

            5122 -> {
                // 关闭语音房间：通过 EventBus 转发
                if (!RespUtils.isSuccess(data)) return
                // The parsed protobuf itself is posted as the event, so subscribers must accept
                // Home.SCloseAudioRoom.
                EventBus.getDefault().post(Home.SCloseAudioRoom.parseFrom(data.data))
            }

            5103 -> {
                // 钻石充值：更新钻石余额
                if (!RespUtils.isSuccess(data)) return
                val sDiamondRecharge: Home.SDiamondRecharge =
                    Home.SDiamondRecharge.parseFrom(data.data)
                val currency: String = sDiamondRecharge.getCurrency()
                // Same balance update as 7103, keyed by the currency string.
                AppHelper.updateLootBalance(sDiamondRecharge.getBlance(), currency)
            }

            5104 -> {
                // 收到新邮件：标记未读、通知 UI 和气泡
                ProfileStorageUtil.prefs.putBoolean("user_has_new_email", true)
                EventBus.getDefault().post(MessageNotifyEvent())
                EventBus.getDefault().post(NewEmailMessageEvent())
                RedPointManager.updateRedPoint(
                    "root.message.email",
                    justRed = true
                )
            }

            // Works like 5112, but the posted DynamicMessageEvent is checked against
            // dynamic_message_flag instead of chat_message_flag.
            5105 -> {
                // 动态评论通知：评论未读计数 +1
                val dynamicUnreadCount: Int =
                    ProfileStorageUtil.getDynamicUnreadCount() + 1
                ProfileStorageUtil.setDynamicUnreadCount(dynamicUnreadCount)
                EventBus.getDefault().post(DynamicMessageEvent())
                RedPointManager.updateRedPoint(
                    "root.message.comment",
                    dynamicUnreadCount
                )
            }

            5116 -> {
                // 被封禁：显示处罚弹窗
                if (!RespUtils.isSuccess(data)) return
                val sBanHost: Home.SBanHost = Home.SBanHost.parseFrom(data.data)
                val currentActivity =
                    ActivityStack.getInstance().getTopBaseActivity()
                // The dialog is skipped when no activity is on top, but HostBannedEvent is posted
                // in either case.
                if (currentActivity != null) PunishmentDialog(
                    currentActivity,
                    sBanHost.getDeadline()
                ).show()
                EventBus.getDefault().post(HostBannedEvent())
            }

            5117 -> {
                // 守护值变化：达到结婚条件时发送系统消息到会话
                if (!RespUtils.isSuccess(data)) return
                val sguardianChange: Home.SGuardianChange = Home.SGuardianChange.parseFrom(data.data)
                // Inclusive threshold: with weddingLower 520, a guardian value of 520 saves the
                // message and 519 does nothing.
                if (sguardianChange.getGuardian() >= sguardianChange.getWeddingLower()) {
                    // The message carries the threshold and the current user converted by
                    // toEaseUser(0), and is saved as outgoing in the other user's conversation.
                    val guardValueCompleteMessage: EaseUserMessageContent =
                        GuardValueCompleteMessage.obtain(sguardianChange.getWeddingLower())
                    val anUser: User = UserSession.getInstance().getUser()
                    guardValueCompleteMessage.setUser(anUser.toEaseUser(0))
                    ImManager.InstanceHolder.instance.messageHelper.saveOutgoingMessage(
                        EnvKeys.environmentKey(
                            sguardianChange.getToUid()
                        ), guardValueCompleteMessage
                    )
                    // This branch refreshes through ChatListBus, while 5121 uses
                    // ChatMessageHelper.notifyChatListUpdate.
                    ChatListBus.post(ChatListAction.UPDATE_CHAT_LIST, null)
                }
            }

            5118 -> {
                // VIP 等级变化：通知会员管理器更新等级
                if (!RespUtils.isSuccess(data)) return
                val sVipLevelChange: Home.SVipLevelChange =
                    Home.SVipLevelChange.parseFrom(data.data)
                // The old level, new level, change and score are passed unchanged to VipManager.
                VipManager.onMemberChanged(
                    MemberChangeData(
                        sVipLevelChange.getOldLevel(),
                        sVipLevelChange.getNewLevel(),
                        sVipLevelChange.getChange(),
                        sVipLevelChange.getScore()
                    )
                )
            }

            5119 -> {
                // 玩乐活动变化：检测活动ID变化，弹出提示并关闭相关页面
                if (!RespUtils.isSuccess(data)) return
                val sEnjoyChange: Home.SEnjoyChange =
                    Home.SEnjoyChange.parseFrom(data.data)
                // Mode 0 is a private preferences file. The stored id, or -1 when it is absent, is
                // compared with the pushed act id; this handler never writes that key.
                val sharedPreferences: SharedPreferences =
                    activity.getSharedPreferences("talroto", 0)
                // A different id marks the activity as changed: the enjoy entry gets a dot and
                // TalroToCache is cleared even when no TalroToActivity is open.
                if (sharedPreferences.getInt("id", -1) != sEnjoyChange.getActId()) {
                    RedPointManager.updateRedPoint("root.home.enjoy", justRed = true)
                    TalroToCache.clearCache()
                    val activityStack = ActivityStack.getInstance()
                    val activities = activityStack.activities
                    var isTalroTo = false
                    // A null or empty stack leaves isTalroTo false, so nothing is closed.
                    if (activities != null && !activities.isEmpty()) {
                        val anyIsTalroToActivity = activities.any { it is TalroToActivity }
                        isTalroTo = anyIsTalroToActivity
                    }
                    // Pages are closed and the toast shown only when a TalroToActivity is somewhere
                    // in the stack.
                    if (isTalroTo) {
                        // Pages are finished first and the toast is then shown on the home
                        // activity, which stays open.
                        ActivityStack.getInstance().finishAllExceptHome()
                        activity.showToast("当前活动已结束")
                    }
                }
            }
        }
    }

    /**
     * 播放消息提示音，每 3 秒最多一次；聊天页和游戏页不播放
     *
     * @param enabled 用户是否开启消息提示
     */
    fun maybeShowTip(enabled: Boolean) {
        // Returns early when tips are disabled or a chat or game page is on top. Example:
        // lastTipTime 10000 and now 12500 differ by 2500, so nothing plays; at 13001 it plays and
        // the stamp moves.
        val currentActivity = ActivityStack.getInstance().getTopBaseActivity()
        if (!enabled || currentActivity is ChatActivity || currentActivity is GlobalGameActivity<*>) return
        if (SystemClock.uptimeMillis() - lastTipTime > 3000) {
            GameBgmManager.playBgm(45, false)
            lastTipTime = SystemClock.uptimeMillis()
        }
    }




    /**
     * 处理登录校验结果
     *
     * - 有未结束的房间时弹窗询问是否重连，否则尝试恢复上次的游戏房间
     * - 更新背包和邮件红点
     * - 会员变化时通知页面 presenter
     * - 未进入房间时处理待跳转的链接
     * - 同步首页栏显隐状态
     *
     * @param authInfo           登录校验响应数据
     * @param isTokenLogin       为 false 时不做任何处理
     */
    override fun onLoginValidated(authInfo: Auth.SValidateLogin, isTokenLogin: Boolean) {
        // Only token logins go on; any other validation changes no state here.
        if (!isTokenLogin) return
        // 处理历史游戏（上次未完成的游戏房间）
        val lastActivatedGame = SessionManager.latestGame
        // Set when a reconnect prompt is shown or a room is restored; it later suppresses the link
        // chain so a pending link does not compete with the room.
        var hasHistoryGames = false
        // 如果有正在进行的房间，弹窗让用户选择是否重新进入
        if (authInfo.hasRoomId() && authInfo.getRoomId() > 0L && !SessionManager.isActive()) {
            LogUtils.debugFormat(
                "LRSRemoteClient",
                "has room id " + authInfo.getRoomId()
            )
            hasHistoryGames = true
            // Only asks the user; the reconnect itself is left to the dialog's listener.
            DialogUtils.createSimpleDialog(
                activity,
                "提示",
                "是否重连上次的房间",
                "重新进入",
                MultiDismissClickListener(7)
            )
        } else if (SessionManager.initialized) {
            // The flag is consumed once: this validation skips restoring, and the next one can
            // reach the restore branch.
            SessionManager.initialized = false
        } else if (lastActivatedGame != null && !SessionManager.isActive() && lastActivatedGame.isValidRoom(
            )
        ) {
            // An unknown game type number makes forNumber return null, and LIVE is used instead.
            val gameType: Defined.GameType? = Defined.GameType.forNumber(lastActivatedGame.gameType)
            RoomNavigator.joinRoomWithDefaults(
                gameType ?: Defined.GameType.LIVE,
                lastActivatedGame.roomNo)
            // Cleared after the join so the same room is not rejoined on the next validation.
            SessionManager.latestGame = null
            hasHistoryGames = true
        }

        authInfo.getMaxShopId()
        // The bag badge follows the server's max bag id.
        ShopBagManager.updateBagRedPoint(authInfo.getMaxBagId())
        // 设置邮件红点
        ProfileStorageUtil.prefs.putBoolean("user_has_new_email", authInfo.getNewMail())
        RedPointManager.updateRedPoint("root.message.email", justRed = authInfo.getNewMail())
        // 处理会员变化提示
        if (authInfo.getVipChange()) {
            (activity.getPresenter() as SignInRewardView?)?.showSignInFailure()
        }
        // 未进入房间时处理待跳转的链接
        if (!hasHistoryGames) {
            // The handlers are nested as room, then detail, then clan invite with the activity,
            // and the chain starts from the outermost one.
            LinkHandler.LinkHandlerChain.runChain(RoomLinkHandler(DetailLinkHandler(ClanInviteHandler(null, activity))))
        }
        // 同步首页显隐状态
        HomeStateHolder.setHomeBarHidden(authInfo.getHideHomeBar(), false)
    }

    /**
     * On gateway disconnect outside an active session, a joined live channel is reset.
     */
    override fun onDisconnected() {
        if (!SessionManager.isActive()) {
            if (AgoraLiveManager.getInstance().isJoined()) {
                AgoraLiveManager.getInstance().reset(true)
            }
        }
    }

    /**
     * Nothing needs to happen when the gateway reconnects.
     */
    override fun onConnected() {}

    /**
     * 刷新首页计数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThreadAccept(event: FollowEvent) {
        // A follow event only refreshes the home counts.
        popupManager.refreshCounts()
    }

    /**
     * 新消息通知，按设置播放提示音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageNotifyEvent(messageNotifyEvent: MessageNotifyEvent) {
        // An unset preference counts as enabled, so the tip sound plays by default.
        maybeShowTip(
            ProfileStorageUtil.prefs.getBoolean("chat_message_flag", true)
        )
    }

    /**
     * 新邮件通知，刷新首页计数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewEmailMessageEvent(event: NewEmailMessageEvent) {
        popupManager.refreshCounts()
    }

    /**
     * 有新版本，更新首页红点提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewVersionEvent(newVersionEvent: VersionCheckCompleteEvent) {
        // Only the new-version badge flag is synced.
        NotificationBadgeManager.syncNewVersionFlag()
    }

    /**
     * 系统公告：将有效期内的公告加入弹窗队列，并按条件展示横幅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeEvent(noticeEvent: NoticeEvent) {
        // Failed notice fetches are ignored entirely, banners included.
        if (!noticeEvent.success) return
        val topBaseActivity = ActivityStack.getInstance().getTopBaseActivity()
        val result = noticeEvent.result
        // Notice dialogs need a live top activity; banners are checked independently below.
        if (topBaseActivity != null && !topBaseActivity.isFinishing()) {
            val currentTime: Long = AppController.get().getSystemCurrentTime()
            // Keeps notices with startTime <= now < endTime. With start 1000, end 2000 and now
            // 2000 the notice is excluded; with now 1000 it is kept.
            result.notices?.filter { notice ->
                currentTime < notice.endTime && notice.startTime <= currentTime
            }?.toCollection(ArrayList())?.forEachIndexed { index, notice ->
                val dialogTaskBuilder = DialogTask.DialogTaskBuilder()
                // Priority drops by one per position, 2000 for the first notice and 1999 for the
                // second, so list order sets their relative priority.
                dialogTaskBuilder.priority = 2000 - index
                dialogTaskBuilder.view = AppNoticeDialog(topBaseActivity, notice)
                DialogQueue.enqueue(dialogTaskBuilder.build(), true)
            }
        }

        result.banners?.let {
            // 开启横幅弹出且今天尚未展示过
            val noticeManager = NoticeManager.getInstance()
            var shouldShowBanner = false
            // Needs the popup preference on and no banner yet from this handler. The stored day
            // defaults to 0, which never equals a real day of month, so the first check passes.
            if (noticeManager.prefs.getBoolean("banner_popup", false) && !bannerShown) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = AppController.get().getSystemCurrentTime()
                shouldShowBanner = calendar.get(Calendar.DAY_OF_MONTH) !=
                    noticeManager.prefs.getInt("banner_last_show_day", 0)
            }
            // Needs a non-empty banner list, the day check and network. The notice opens only
            // while the home state is not visible, but bannerShown is set either way.
            if (!it.isEmpty() && shouldShowBanner && NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
                if (!HomeStateHolder.state.visible) {
                    activity.showNotice(false)
                }
                bannerShown = true
            }
        }
    }

    /**
     * 强制更新时弹出更新弹窗
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        // Returning here skips removeStickyEvent, so the sticky event stays for a later
        // subscriber.
        if (activity.isFinishing) return
        if (event.success) {
            val result = event.result
            // Only a forced update enqueues the dialog; an optional update only syncs the badge
            // below.
            result.hasUpdate
                .takeIf { it && result.forceUpdate }
                ?.let {
                    val dialogTaskBuilder = DialogTask.DialogTaskBuilder()
                    dialogTaskBuilder.view = AppUpdateDialog(activity, result)
                    // 1500 sits below the 2000-based priorities given to notice dialogs.
                    dialogTaskBuilder.priority = 1500
                    DialogQueue.enqueue(dialogTaskBuilder.build(), true)
                }
        }
        // Removed so the event is not delivered again when a subscriber registers; the version
        // badge is synced even when the check failed.
        EventBus.getDefault().removeStickyEvent(event)
        NotificationBadgeManager.syncNewVersionFlag()
    }

    /**
     * 刷新首页计数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThreadAccept(followRefreshEvent: FollowRefreshEvent) {
        // A follow refresh event refreshes the home counts, the same as FollowEvent.
        popupManager.refreshCounts()
    }

    /**
     * IM 连接成功时刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThreadAccept(connectionState: ConnectionState) {
        // Only the CONNECTED status emits a notification; every other status is ignored.
        if (connectionState.status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            popupManager.emitNotification()
        }
    }

    /**
     * 动态消息通知，按设置播放提示音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageNotifyEvent(dynamicMessageEvent: DynamicMessageEvent) {
        // Same throttled tip as chat messages, gated by its own flag that also defaults to
        // enabled.
        maybeShowTip(
            ProfileStorageUtil.prefs
                .getBoolean("dynamic_message_flag", true)
        )
    }

    /**
     * handleEntryClick needs no handler state of its own and uses the handler only for its
     * activity.
     */
    companion object {
        /**
         * 处理首页入口点击：0 播放引导视频，1 按首页状态进入匹配，2、3 仅上报
         */

        fun handleEntryClick(handler: HomeEventHandler, entry: Int) {
            // Entries outside 0 to 3 do nothing, not even reporting.
            when (entry) {
                0 -> {
                    TrackingReporter.reportType(58)
                    var isPlaying = false
                    // The queue is paused first so no dialog pops over the guide video.
                    DialogQueue.paused = true
                    if (AppController.get().isLocalEnv) {
                        // A local environment plays the bundled file name instead of a configured
                        // URL.
                        VideoActivity.start(handler.activity, "video.mp4")
                    } else {
                        val editor = ServerConfigManager.serverConfig
                        val configuredUrl: String? = editor?.guideVideoUrl
                        // Without a configured URL the queue is unpaused and, while holding the
                        // DialogQueue lock, advances only if the current dialog is not showing.
                        if (configuredUrl == null || configuredUrl.isEmpty()) {
                            if (DialogQueue.paused) {
                                DialogQueue.paused = false
                                synchronized(DialogQueue) {
                                    val curDia: DialogTask? = DialogQueue.current
                                    val curView = curDia?.view
                                    if (curView != null) {
                                        isPlaying = curView.isShowing()
                                    }
                                    if (!isPlaying) {
                                        DialogQueue.showNext()
                                    }
                                }
                            }
                        } else {
                            // The URL is read again; an empty value resumes the queue, otherwise
                            // the video opens with the queue still paused.
                            val guideVideoUrl: String? = ServerConfigManager.serverConfig?.run {
                                guideVideoUrl
                            }
                            if (guideVideoUrl == null || guideVideoUrl.isEmpty()) {
                                DialogQueue.resume()
                            } else {
                                VideoActivity.start(handler.activity, guideVideoUrl)
                            }
                        }
                    }
                }

                1 -> {
                    // The queue is paused before matching. The checks run in order: a visible home
                    // bar gives a common text match, a loaded bar gives a match-subtype text
                    // match, a shown new-user state gives a common audio match, and otherwise the
                    // queue resumes.
                    DialogQueue.paused = true
                    TrackingReporter.reportType(60)
                    if (HomeStateHolder.isHomeBarVisible) {
                        RoomNavigator.matchRoom(
                            Defined.GameType.OAO,
                            Oao.OaoSubType.OAO_SUB_TYPE_COMMON,
                            Defined.MediaType.MEDIA_TXT
                        )
                    } else if (HomeStateHolder.isHomeBarLoaded) {
                        RoomNavigator.matchRoom(
                            Defined.GameType.OAO,
                            Oao.OaoSubType.OAO_SUB_TYPE_MATCH,
                            Defined.MediaType.MEDIA_TXT
                        )
                    } else if (HomeStateHolder.isNewUserShown) {
                        RoomNavigator.matchRoom(
                            Defined.GameType.OAO,
                            Oao.OaoSubType.OAO_SUB_TYPE_COMMON,
                            Defined.MediaType.MEDIA_AUDIO
                        )
                    } else {
                        DialogQueue.resume()
                    }
                }

                // Entries 2 and 3 only report, each with its own type.
                2 -> {
                    TrackingReporter.reportType(62)
                }

                3 -> {
                    TrackingReporter.reportType(61)
                }
            }
        }
    }
}
