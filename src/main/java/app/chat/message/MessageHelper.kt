/*
 * Acts as the single chat-side implementation of every ImManager callback interface: it reacts to
 * incoming messages, commands, connection changes and token fetches, and it supplies the row
 * providers, avatars and users that conversation and message lists bind. getMessageIcons builds a
 * SparseArray of row providers keyed by view type, and getMessageIcon maps each message to one of
 * those keys, so the lazy build must run before any lookup. User data moves off the main thread
 * through UserCellCache's executor and RxJava chains, and results come back on the main thread.
 * Retry counters for token fetching and reconnection live in this instance and are reset on
 * success.
 */
package app.chat.message

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.avatar.applyAvatarFrame
import app.avatar.applyChatBubble
import app.avatar.applyFontColor
import app.chat.ConnectionState
import app.chat.im.BlacklistSyncCallback
import app.chat.im.ConnectCallbackImpl
import app.chat.im.ImManager
import app.chat.row.FamilyApplyProvider
import app.chat.row.FamilyGameInviteProvider
import app.chat.row.FamilyGameInviteProvider2
import app.chat.row.FamilyInviteProvider
import app.chat.row.GiftMessageProvider
import app.chat.row.GroupCreateInviteProvider
import app.chat.row.GroupNotificationProvider
import app.chat.row.GuardValueCompleteProvider
import app.chat.row.ImageMessageProvider
import app.chat.row.LabelMessageProvider
import app.chat.row.LeadActionProvider
import app.chat.row.LiveInviteMessageProvider
import app.chat.row.LiveTextProvider
import app.chat.row.PresentMemberProvider
import app.chat.row.PresentPropProvider
import app.chat.row.PrivateGiftMessageProvider
import app.chat.row.RedPacketProvider
import app.chat.row.RedPocketNoticeProvider
import app.chat.row.ShareGameScriptProvider
import app.chat.row.ShareScriptProvider
import app.chat.row.SystemMessageProvider
import app.chat.row.TextMessageProvider
import app.chat.row.TextMessageProvider2
import app.chat.row.TxtMessageProvider
import app.chat.row.UnsupportedMessageProvider
import app.chat.timestamp.TimestampMessageProvider
import app.chat2.CacheHolder
import app.core.FlagConstants
import app.event2.FollowCountChangedEvent
import app.event2.FollowEvent
import app.event2.MessageNotifyEvent
import app.format.FriendManager
import app.format.toNickNameViewFromEaseUser
import app.handlers.BlacklistSyncer
import app.listeners.ClickHandler
import app.net.ApiClient
import app.ui.ViewTintHelper
import app.util2.LogUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.R
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.FamilyGameInviteMessage
import com.zenmelin.app.chat.model.FamilyInviteMessage
import com.zenmelin.app.chat.model.GroupApplyMessage
import com.zenmelin.app.chat.model.GroupCreateInviteMessage
import com.zenmelin.app.chat.model.GroupGiftMessage
import com.zenmelin.app.chat.model.GroupInviteSystemMessage
import com.zenmelin.app.chat.model.GroupReplyMessage
import com.zenmelin.app.chat.model.GuardValueCompleteMessage
import com.zenmelin.app.chat.model.LabelMessage
import com.zenmelin.app.chat.model.LeadMarriageMessage
import com.zenmelin.app.chat.model.LeadReserveMessage
import com.zenmelin.app.chat.model.LiveInviteMessage
import com.zenmelin.app.chat.model.LiveMessage
import com.zenmelin.app.chat.model.MushiReceiveMessage
import com.zenmelin.app.chat.model.PresentMemberMessage
import com.zenmelin.app.chat.model.PresentPropMessage
import com.zenmelin.app.chat.model.PrivateGiftMessage
import com.zenmelin.app.chat.model.RedPacketMessage
import com.zenmelin.app.chat.model.RedPocketNoticeMessage
import com.zenmelin.app.chat.model.ShareGameScriptMessage
import com.zenmelin.app.chat.model.ShareUserScriptMessage
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.ErrorStackPrinter
import com.zenmelin.oao.manager.FetchUsersFunction
import com.zenmelin.oao.manager.FollowCountCache
import com.zenmelin.oao.manager.GroupUserErrorLogger
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.SessionRefreshConsumer
import com.zenmelin.oao.manager.UncachedIdFilter
import com.zenmelin.oao.manager.UncachedIdPredicate
import com.zenmelin.oao.manager.UserCellCache
import com.zenmelin.oao.manager.UserCellFetchFunction
import com.zenmelin.oao.manager.UserCellUpdater
import com.zenmelin.oao.manager.UserInfoFetchConsumer
import com.zenmelin.oao.manager.UserInfoRefreshConsumer
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.module.chat.view.ChatBubbleView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import io.rong.message.GroupNotificationMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import message.model.MessageExtra
import message.model.MessageType
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function

class MessageHelper : ImManager.AvatarUiProvider,
    ImManager.ConversationItemProvider,
    ImManager.MessageIconProvider,
    ImManager.UserInfoProvider,
    ImManager.ChatEventListener,
    ImManager.ConversationBinder {

    /**
     * Row providers keyed by view type; null until getMessageIcons first runs, and getMessageIcon
     * returns null while it is still null.
     */
    private var providers: SparseArray<TimestampMessageProvider>? = null
    /**
     * Counts logins retried after an unauthorized connection error; onConnected and any other
     * error code reset it to 0.
     */
    private var connectRetryCount = 0
    /**
     * Uptime in milliseconds of the last MessageNotifyEvent post, used to throttle posts to one
     * per 2000 ms.
     */
    private var lastNotifyTime = 0L
    /**
     * Set when a message arrives that should cause a notify event, and cleared only when that
     * event is actually posted, so a throttled message can be reported by the next one.
     */
    private var inboundGuard = false
    /**
     * Starts at 1 and is raised once per failed token attempt; retries stop once it reaches 5, so
     * at most four refreshes follow the first attempt.
     */
    private var tokenRetryCount = 1

    override fun onMessageReceived(
        message: Message,
        i: Int,
        historyMsg: Boolean,
        hasPackage: Boolean
    ) {
        // The debug dump runs only when LogUtils is enabled.
        if (LogUtils.enabled) {
            LogUtils.debugFormat("EaseMessageContent", message.toString())
        }
        // Only a group message with i == 0 that is not from history goes into the session store's
        // user cache.
        if (message.conversationType == Conversation.ConversationType.GROUP) {
            if (i == 0 && !historyMsg) {
                ImManager.InstanceHolder.instance.sessionStore.cacheEaseUser(message)
            }
        }
        // Private messages always arm the guard, while group messages arm it only when their
        // target id is not in CacheHolder.cache; other conversation types never arm it.
        if (!inboundGuard) {
            if (message.conversationType == Conversation.ConversationType.GROUP) {
                if (!CacheHolder.cache.contains(message.targetId)) {
                    inboundGuard = true
                }
            } else if (message.conversationType == Conversation.ConversationType.PRIVATE) {
                inboundGuard = true
            }
        }
        if (inboundGuard) {
            val now = SystemClock.uptimeMillis()
            // Throttle check. Example: a post at uptime 10000 makes a message at 11500 skip
            // (difference 1500), leaving the guard armed, and a message at 12100 can post again.
            if (now - lastNotifyTime > 2000) {
                // Even outside the throttle window, a post happens only when hasPackage is false
                // or the message is a live one with i == 0.
                if (!hasPackage || (i == 0 && !historyMsg)) {
                    // Reads the clock again instead of reusing now, so the stored time is taken at
                    // the moment of posting.
                    lastNotifyTime = SystemClock.uptimeMillis()
                    EventBus.getDefault().post(MessageNotifyEvent())
                    inboundGuard = false
                }
            }
        }
    }

    /**
     * A null id is ignored. Otherwise the environment prefix is removed before the server call,
     * the clan brief request runs on the cache executor, and UserCellUpdater writes each result
     * into the cache; errors are only printed.
     */
    override fun onUserUpdated(userId: String?) {
        if (userId == null) {
            return
        }
        val userCellCache = UserCellCache.getInstance()
        val serverUserId = EnvKeys.stripEnvPrefix(userId)
        ApiClient.getChatApi().getClanBrief(serverUserId, UserSession.getInstance().userId)
            .subscribeOn(Schedulers.from(userCellCache.executor))
            .doOnNext(UserCellUpdater(userCellCache))
            .subscribe({ }, { it.printStackTrace() })
    }

    /**
     * Only CommandMessage content named "followed" is handled, and all other commands are dropped.
     */
    override fun onCommandReceived(message: Message) {
        val content = message.content
        if (content is CommandMessage &&
            "followed" == content.name) {
            try {
                // The JSON is parsed before the counter changes, so malformed data throws
                // JSONException and leaves the follow count untouched.
                val json = JSONObject(content.data)
                // A zero in-memory count is read as not yet loaded, so it is seeded from storage
                // before incrementing. Example: stored 3, cache 0, so the cache becomes 3, then 4,
                // and 4 is written back.
                if (FollowCountCache.followCount == 0) {
                    FollowCountCache.followCount =
                        ProfileStorageUtil.getInt("user_new_follow_count", 0)
                }
                var followCount = FollowCountCache.followCount
                followCount += 1
                FollowCountCache.followCount = followCount
                ProfileStorageUtil.putInt(followCount, "user_new_follow_count")
                // optString gives an empty string and optInt gives 0 for missing keys, so a
                // partial payload still produces an event.
                val roomNo = json.optString("roomNo")
                val followerId = json.optString("followerUid")
                val followerAvatar = json.optString("followerAvatar")
                val followerNick = json.optString("followerNickname")
                val relation = json.optInt("relation")
                val event = FollowEvent(roomNo, followerId, followerAvatar, followerNick)
                event.relation = relation
                // FollowEvent goes out first, then FollowCountChangedEvent, after the new count is
                // already stored.
                EventBus.getDefault().post(event)
                EventBus.getDefault().post(FollowCountChangedEvent())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onConnectionStatusChanged(connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus) {
        // Wraps the client status in ConnectionState so subscribers get it through EventBus.
        EventBus.getDefault().post(ConnectionState(connectionStatus))
    }

    /**
     * A successful connection clears the unauthorized-retry counter, then asks RongIMClient for
     * the blacklist and hands the result to BlacklistSyncCallback with the login helper.
     */
    override fun onConnected() {
        connectRetryCount = 0
        ImManager.InstanceHolder.instance.loginHelper.let {
            RongIMClient.getInstance().getBlacklist(BlacklistSyncCallback(it, BlacklistSyncer()))
        }
    }

    /**
     * A null or empty list returns early. Otherwise only ids missing from the cache are kept, each
     * is fetched one by one through flatMap, and the collected list goes to SessionRefreshConsumer
     * on the main thread, with failures sent to GroupUserErrorLogger.
     */
    override fun onConversationsLoaded(list: ArrayList<String>?) {
        if (list == null) return
        val userCellCache = UserCellCache.getInstance()
        if (list.size <= 0) {
            return
        }
        val single = Observable.fromIterable(list)
            .filter(UncachedIdFilter(userCellCache))
            .flatMap(UserCellFetchFunction(userCellCache))
            .toList()
        // subscribe on the cache executor, deliver on the main thread
        single.subscribeOn(Schedulers.from(userCellCache.executor)).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    SessionRefreshConsumer(
                        userCellCache
                    ), GroupUserErrorLogger(userCellCache)
            )
    }

    /**
     * The map is rebuilt when it is null or empty. SparseArray grows past its initial capacity of
     * 30, so the extra entries fit. The boolean constructor arguments tell paired providers apart,
     * and getMessageIcon decides which key each direction uses.
     */
    override fun getMessageIcons(): SparseArray<TimestampMessageProvider>? {
        val current = providers
        if (current == null || current.size() == 0) {
            // keys are the view types returned by getMessageIcon
            providers = SparseArray<TimestampMessageProvider>(30).apply {
                // Key -99 is the fallback for any message getMessageIcon does not recognise.
                put(-99, UnsupportedMessageProvider())
                put(0, TextMessageProvider(false))
                put(1, TextMessageProvider(true))
                put(16, SystemMessageProvider())
                put(2, FamilyGameInviteProvider2())
                put(3, GroupNotificationProvider())
                put(4, FamilyApplyProvider())
                put(5, FamilyInviteProvider())
                put(6, TextMessageProvider2(false))
                put(7, TextMessageProvider2(true))
                put(8, FamilyGameInviteProvider())
                put(10, LiveInviteMessageProvider(true))
                put(11, LiveInviteMessageProvider(false))
                put(36, LiveTextProvider(true))
                put(37, LiveTextProvider(false))
                put(17, GiftMessageProvider(false))
                put(18, GiftMessageProvider(true))
                put(19, ImageMessageProvider(false, true))
                put(20, ImageMessageProvider(false, false))
                put(21, ImageMessageProvider(true, true))
                put(22, ImageMessageProvider(true, false))
                put(23, RedPacketProvider(true))
                put(24, RedPacketProvider(false))
                put(25, RedPocketNoticeProvider(true))
                put(26, RedPocketNoticeProvider(false))
                put(28, ShareGameScriptProvider(28))
                put(29, ShareGameScriptProvider(29))
                put(30, ShareScriptProvider(30))
                put(31, ShareScriptProvider(31))
                put(27, GroupCreateInviteProvider())
                put(32, PrivateGiftMessageProvider(false))
                put(33, PrivateGiftMessageProvider(true))
                put(35, TxtMessageProvider(true))
                put(34, TxtMessageProvider(false))
                put(38, PresentPropProvider(38))
                put(39, PresentPropProvider(39))
                put(40, LabelMessageProvider())
                put(42, GuardValueCompleteProvider(false))
                put(41, GuardValueCompleteProvider(true))
                put(43, LeadActionProvider(false))
                put(44, LeadActionProvider(true))
                put(46, PresentMemberProvider(true))
                put(45, PresentMemberProvider(false))
            }
        }
        return providers
    }

    /**
     * A null id is ignored. Otherwise one user's cell brief is fetched on the cache executor and
     * UserInfoFetchConsumer stores it; errors are only printed.
     */
    override fun onTargetCleared(user: String?) {
        if (user == null) return
        val userCellCache = UserCellCache.getInstance()
        ImManager.log("客户端从服务器获取用户%s的信息", user)
        ApiClient.getRankApi().getUserCellBriefs(listOf(user))
            .subscribeOn(Schedulers.from(userCellCache.executor))
            .doOnNext(UserInfoFetchConsumer(userCellCache))
            .subscribe({ }, { it.printStackTrace() })
    }

    override fun setConversationTitle(titleView: TextView, titleStr: String?) {
        titleView.applyFontColor(titleStr, -1)
    }

    /**
     * Token fetch on the IO scheduler; ResultDataMapper turns a null or empty token into an empty
     * string instead of an error, so callers must check for "".
     */
    override fun getTokenObservable(): Observable<String> {
        val rxTokenFunc = ResultDataMapper
        return Observable.fromPublisher(ApiClient.getApiService().imToken)
            .subscribeOn(Schedulers.io())
            .flatMap(rxTokenFunc)
    }

    /**
     * Returns null when the sender is not in the session store. Otherwise it changes the cached
     * EaseUser in place, setting id to the unprefixed easeId and noteName to the friend remark, so
     * later reads of that cache entry see these values too.
     */
    override fun getUserFromMessage(content: Message): EaseUser? {
        val cache = ImManager.InstanceHolder.instance.sessionStore
        val easeUser = cache.easeUsers.get(content.senderUserId) ?: return null
        easeUser.id = EnvKeys.stripEnvPrefix(easeUser.easeId)
        val alias: String? = FriendManager.resolveRemark(easeUser.id, easeUser.nickname)
        easeUser.noteName = alias
        return easeUser
    }

    /**
     * Only private and group conversations are bound. The user comes from whichever
     * userInfoProvider ImManager holds, the avatar is drawn only when that user exists, and the
     * nickname is cleared to null otherwise.
     */
    override fun bindConversation(helper: BaseViewHolder, item: Conversation) {
        val nameView = helper.getView<NickNameView>(R.id.ease_msg_nickname)
        if (item.conversationType == Conversation.ConversationType.PRIVATE ||
            item.conversationType == Conversation.ConversationType.GROUP) {
            val imManager = ImManager.InstanceHolder.instance
            val user = imManager.userInfoProvider?.getUserFromConversation(item)
            if (user != null) {
                imManager.avatarProvider?.createAvatarView(
                    item.conversationType,
                    helper.itemView,
                    user.avatar,
                    user.headWear
                )
            }
            nameView?.setNick(if (user != null) toNickNameViewFromEaseUser(user) else null)
        }
    }

    /**
     * flag true asks the server to refresh the token and flag false reads the current one. Both
     * paths share one subscriber that connects on success or retries through
     * onLoadingChanged(true).
     */
    @SuppressLint("CheckResult")
    override fun onLoadingChanged(flag: Boolean) {
        (if (flag) {
            ApiClient.getApiService().refreshIMToken()
        } else {
            Observable.fromPublisher(ApiClient.getApiService().imToken)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The two sources have different element types, so the value is cast to Result
                // before use.
                val result=it as Result<*>
                // Success needs both a success flag and a non-empty token, and either one alone
                // counts as a failure that goes to the retry branch below.
                if (result.isSuccess && !(result.data as CharSequence?).isNullOrEmpty()) {
                    // A usable token resets the retry budget before the connection attempt.
                    tokenRetryCount = 1
                    ImManager.InstanceHolder.instance.loginHelper .let {
                        ImManager.log("融云开始登录 账号:%s", result.data)
                        var envToken = UserSession.getInstance().userId
                        // The connect callback gets the environment key made from the current user
                        // id together with the token.
                        envToken = EnvKeys.environmentKey(envToken)
                        val token = result.data as String
                        RongIMClient.connect(
                            token, ConnectCallbackImpl(
                                it,
                                envToken, token, false
                            )
                        )
                    }
                    return@subscribe
                }
                // Example: a counter of 1 fails and becomes 2, then 3, 4 and 5 on further
                // failures, and at 5 the log is written instead of another refresh. Each retry
                // uses the refresh path whatever the original flag was.
                if (tokenRetryCount < 5) {
                    tokenRetryCount+=1
                    onLoadingChanged(true)
                } else {
                    ImManager.log("超过重试次数，不再刷新IM的token")
                }
            }, {
                // A stream error uses the same retry budget as an unusable token.
                if (tokenRetryCount < 5) {
                    tokenRetryCount+=1
                    onLoadingChanged(true)
                } else {
                    ImManager.log("超过重试次数，不再刷新IM的token")
                }
            })
    }

    /**
     * Used by getTokenObservable to turn one Result into a single-item stream, so an empty token
     * still emits and completes normally.
     */
    object ResultDataMapper : Function<Result<String>, Observable<String>> {

        override fun apply(result: Result<String>): Observable<String> {
            if (result.data.isNullOrEmpty())
                return Observable.just("")
            return Observable.just(result.data)
        }
    }

    /**
     * Returns null when the row has no avatar view. Private rows whose avatar string matches one
     * of the two fixed keys from getUserFromConversation get a local drawable, no frame and a
     * visible official badge. Other private rows get the URL and frame with the badge hidden, and
     * group rows always show the group badge. Other conversation types leave the avatar view
     * unchanged.
     */
    override fun createAvatarView(
        conversationType: Conversation.ConversationType,
        itemView: View,
        avatarUrl: String?,
        wearUrl: String?
    ): UICircleAvatarView? {
        val avatarView = itemView.findViewById<UICircleAvatarView>(
            com.zenmelin.oao.R.id.ease_msg_avatar) ?: return null
        val officialAuth = itemView.findViewById<ImageView>(
            com.zenmelin.oao.R.id.official_auth)
        if (Conversation.ConversationType.PRIVATE == conversationType) {
            when (avatarUrl) {
                "icon_hgdtz" -> {
                    avatarView.loadImage(com.zenmelin.oao.R.drawable.icon_hgdtz, true)
                    avatarView.setFrameUrl(null)
                    officialAuth?.setImageResource(com.zenmelin.oao.R.drawable.icon_guanfang)
                    officialAuth?.visibility = View.VISIBLE
                }
                "icon_quntz" -> {
                    avatarView.loadImage(com.zenmelin.oao.R.drawable.btn_jz_sy, true)
                    avatarView.setFrameUrl(null)
                    officialAuth?.setImageResource(com.zenmelin.oao.R.drawable.icon_guanfang)
                    officialAuth?.visibility = View.VISIBLE
                }
                else -> {
                    avatarView.applyAvatarFrame(avatarUrl, wearUrl)
                    officialAuth?.visibility = View.GONE
                }
            }
        } else if (Conversation.ConversationType.GROUP == conversationType) {
            officialAuth?.setImageResource(com.zenmelin.oao.R.drawable.icon_jzxx_xiao)
            officialAuth?.visibility = View.VISIBLE
            avatarView.applyAvatarFrame(avatarUrl, wearUrl)
        }
        return avatarView
    }

    /**
     * Unlike onConversationsLoaded, the uncached ids are first gathered into one list and passed
     * to FetchUsersFunction in a single call. Results go to UserInfoRefreshConsumer on the main
     * thread and errors to ErrorStackPrinter. A null or empty list does nothing.
     */
    override fun onBlacklistLoaded(list: ArrayList<String>?) {
        if (list == null) return
        val userCellCache = UserCellCache.getInstance()
        if (list.size <= 0) {
            return
        }
        Observable.fromIterable(list)
            .filter(UncachedIdPredicate(userCellCache))
            .toList()
            .toFlowable()
            .flatMap(FetchUsersFunction(userCellCache))
            .subscribeOn(Schedulers.from(userCellCache.executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UserInfoRefreshConsumer(userCellCache),
                ErrorStackPrinter(userCellCache)
            )
    }

    /**
     * A null ImageView gives no context, so nothing is loaded.
     */
    override fun loadAvatar(imageView: ImageView?, headerStr: String?) {
        val ctx = imageView?.context ?: return
        GlideImageUtils.loadImage(ctx, headerStr, imageView)
    }

    /**
     * Only the unauthorized error triggers a fresh login with the environment key, up to four
     * times (counter 0 to 3). Any other error code resets the counter, and reaching four leaves
     * the counter where it is with no further login.
     */
    @SuppressLint("CheckResult")
    override fun onConnectionError(bstatus: RongIMClient.ConnectionErrorCode?) {
        if (bstatus == RongIMClient.ConnectionErrorCode.RC_CONN_NOT_AUTHRORIZED) {
            if (connectRetryCount < 4) {
                var envToken = UserSession.getInstance().userId
                envToken = EnvKeys.environmentKey(envToken)
                ImManager.InstanceHolder.instance.loginHelper.login(envToken)
                connectRetryCount+=1
            }
        } else {
            connectRetryCount = 0
        }
    }

    /**
     * Applies the user's chat bubble to the row's ChatBubbleView when the row has one; the message
     * argument is not used here.
     */
    override fun onAvatarClick(itemView: View, user: EaseUser, message: Message) {
        val bubbleView = itemView.findViewById<ChatBubbleView>(com.zenmelin.oao.R.id.chatBubbleView)
        if (bubbleView != null) {
            bubbleView.applyChatBubble(user.bubbleId)
        }
    }

    /** The bubble goes on the ChatBubbleView that holds the row's content view, if there is one. */
    override fun applyBubble(contentView: View, bubbleId: String?) {
        (contentView.parent as? ChatBubbleView)?.applyChatBubble(bubbleId)
    }

    /**
     * Returns null if getMessageIcons has not run yet. TextMessage rows are chosen by the
     * message_sub_type extra (missing means 0), and other content types by class. Most branches
     * also split on direction, but the mapping is not uniform: for some types SEND takes the lower
     * key and for others RECEIVE does. Anything unmatched, including text or images in
     * conversation types other than private and group, falls through to -99.
     */
    override fun getMessageIcon(msg: Message): TimestampMessageProvider? {
        val content = msg.content
        val map = providers ?: return null
        if (content is TextMessage) {
            val type=MessageExtra(content).json.optInt("message_sub_type", 0)
            // Plain text (sub type 0) and these listed sub types share the ordinary text rows.
            // Example: a received private text with sub type 0 gives key 0, and a sent group text
            // gives key 7.
            if (type == 0 ||
                type == MessageType.GIFT.value ||
                type == MessageType.EXPRESS.value ||
                type== MessageType.REMOVE_RELATION.value||
                type==MessageType.REQUEST_LIMIT_RELATION.value||
                type==MessageType.REPLY_LIMIT_RELATION.value||
                type==MessageType.TRAVEL_INVITE.value||
                type==MessageType.TRAVEL_ACCEPT.value) {
                if (msg.conversationType == Conversation.ConversationType.PRIVATE) {
                    return if (msg.messageDirection == Message.MessageDirection.RECEIVE)
                        map.get(0)
                    else
                        map.get(1)
                } else if (msg.conversationType == Conversation.ConversationType.GROUP) {
                    return if (msg.messageDirection == Message.MessageDirection.RECEIVE)
                        map.get(6)
                    else
                        map.get(7)
                }
            } else if (type == 2 || type == 3 || type == 4) {
                return map.get(-99)
            } else if (type == MessageType.CHAT_SYSTEM.value || type == MessageType.CHAT_SYSTEM_PRESENT_PROMPT.value || type==MessageType.REQUEST_DELETE_GUARDIAN.value) {
                return map.get(16)
            }
        } else if (content is GroupApplyMessage || content is GroupReplyMessage || content is GroupInviteSystemMessage) {
            return map.get(4)
        } else if (content is GroupNotificationMessage) {
            return map.get(3)
        } else if (content is FamilyGameInviteMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.RECEIVE)
                2
            else
                8)
        } else if (content is FamilyInviteMessage) {
            return map.get(5)
        } else if (content is LiveInviteMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                10
            else
                11)
        } else if (content is LiveMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                36
            else
                37)
        } else if (content is GroupGiftMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.RECEIVE)
                17
            else
                18)
        } else if (content is PrivateGiftMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.RECEIVE)
                32
            else
                33)
        } else if (content is ImageMessage) {
            if (msg.conversationType == Conversation.ConversationType.PRIVATE) {
                return if (msg.messageDirection == Message.MessageDirection.SEND)
                    map.get(19)
                else
                    map.get(20)
            } else if (msg.conversationType == Conversation.ConversationType.GROUP) {
                return if (msg.messageDirection == Message.MessageDirection.SEND)
                    map.get(21)
                else
                    map.get(22)
            }
        } else if (content is GroupCreateInviteMessage) {
            return map.get(27)
        } else if (content is RedPacketMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                23
            else
                24)
        } else if (content is RedPocketNoticeMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                25
            else
                26)
        } else if (content is ShareGameScriptMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                28
            else
                29)
        } else if (content is ShareUserScriptMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                30
            else
                31)
        } else if (content is MushiReceiveMessage) {
            // Here SEND maps to 35, the provider built with true, and receive maps to 34.
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                35
            else
                34)
        } else if (content is PresentPropMessage) {
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                38
            else
                39)
        } else if (content is LabelMessage) {
            return map.get(40)
        } else if (content is LeadReserveMessage || content is LeadMarriageMessage) {
            // Both lead message classes share keys 43 and 44, with SEND taking 44.
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                44
            else
                43)
        }else if(content is GuardValueCompleteMessage){
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                41
            else
                42)
        }else if(content is PresentMemberMessage){
            return map.get(if (msg.messageDirection == Message.MessageDirection.SEND)
                46
            else
                45)
        }
        // Also reached by any TextMessage whose sub type matches none of the branches above.
        return map.get(-99)
    }

    /**
     * The sender comes from the login helper for sent messages and for received private ones, and
     * from the user provider for received group ones. A null at any point becomes an empty
     * EaseUser, so the method never returns null. It then binds the avatar, send-status icon and
     * nickname for the row.
     */
    override fun getItemUser(
        helper: BaseViewHolder,
        message: Message,
        position: Int
    ): EaseUser? {
        val user = (if (message.messageDirection == Message.MessageDirection.SEND)
            ImManager.InstanceHolder.instance.loginHelper.currentUser
        else {
            if (message.conversationType == Conversation.ConversationType.PRIVATE)
                ImManager.InstanceHolder.instance.loginHelper.pendingUser.takeIf { it != null }
            else ImManager.InstanceHolder.instance.userInfoProvider.getUserFromMessage(message)
        }) ?: EaseUser()
        val nameView = helper.getView<NickNameView>(R.id.ease_msg_nickname)
        val messageSendStatus = helper.getView<ImageView>(R.id.ease_msg_send_status)
        val provider = ImManager.InstanceHolder.instance.avatarProvider ?: null
        // The avatar view returned for the row gets a ClickHandler carrying the message and user.
        // No click handler is set when there is no provider or no avatar view.
        provider?.createAvatarView(
            message.conversationType,
            helper.itemView,
            user.avatar,
            user.headWear
        )
            ?.setOnClickListener(ClickHandler(13, message, user))
        provider?.onAvatarClick(helper.itemView, user, message)
        // The status icon shows only for sent messages whose status is FAILED. It is rebound on
        // every call because rows are recycled.
        if (messageSendStatus != null) {
            if (message.messageDirection == Message.MessageDirection.SEND) {
                if (message.sentStatus == Message.SentStatus.FAILED) {
                    messageSendStatus.visibility = View.VISIBLE
                } else {
                    messageSendStatus.visibility = View.GONE
                }
                // The resend listener runs before the local copy is deleted by id, so the listener
                // still gets the original message object. The 100 ms debounce limits repeated
                // taps.
                messageSendStatus.setClickDebouncedDelay(100L) {
                    ImManager.InstanceHolder.instance.messageActionListener?.onMessageResend(message)
                    RongIMClient.getInstance().deleteMessages(intArrayOf(message.messageId), null)
                }
            } else {
                // Received rows clear the listener so a recycled row cannot resend someone else's
                // message.
                messageSendStatus.setOnClickListener(null)
                messageSendStatus.visibility = View.GONE
            }
        }
        nameView?.applyGradient()
        nameView?.setNick(toNickNameViewFromEaseUser(user))
        // Group rows show the nickname, with the rank icon after the name for received messages
        // and before it for sent ones. A rank icon of 0 means no icon, and the row only gets the
        // gradient. All other conversation types hide the nickname.
        when (message.conversationType) {
            Conversation.ConversationType.GROUP -> {
                if (getRankIcon(user) == 0) {
                    nameView?.applyGradient()
                } else if (message.messageDirection == Message.MessageDirection.RECEIVE) {
                    nameView?.let { ViewTintHelper.setEndDrawable(it.nickText, getRankIcon(user), true) }
                } else {
                    nameView?.let { ViewTintHelper.setStartDrawable(it.nickText, getRankIcon(user), true) }
                }
                nameView?.visibility = View.VISIBLE
            }
            else -> {
                nameView?.applyGradient()
                nameView?.visibility = View.GONE
            }
        }
        return user
    }

    /**
     * Never returns null. Two fixed ids give synthetic users whose avatar strings match the
     * special keys handled in createAvatarView. Any other id is looked up in UserCellCache by its
     * unprefixed form.
     */
    override fun getUserFromConversation(option: Conversation): EaseUser {
        val easeId = EnvKeys.stripEnvPrefix(option.targetId)
        return when (easeId) {
            "3001" -> EaseUser(easeId, option.targetId, "海龟岛通知", "icon_hgdtz")
            "10010" -> EaseUser(easeId, option.targetId, "群聊通知消息", "icon_quntz")
            else -> {
                // The prefix is only used for the placeholder name when the cache has no cell.
                val prefix = if (option.conversationType == Conversation.ConversationType.GROUP)
                    "群聊"
                else
                    "昵称"
                val cell = UserCellCache.getInstance().getUserCell(easeId)
                val remark = FriendManager.resolveRemark(easeId, cell?.nickname)
                // Example: a group whose unprefixed id is 555 and has no cached cell gets the
                // group prefix, a colon and 555 as its nickname, with an empty avatar. The remark
                // is still applied.
                if (cell == null) {
                    return EaseUser(
                        easeId,
                        option.targetId,
                        "$prefix:$easeId", "",
                    ).apply {
                        noteName = remark
                    }
                }
                // A cached cell supplies the display fields, and the friend remark overrides
                // nothing here but is stored as noteName beside them.
                EaseUser(easeId, option.targetId, cell.nickname, cell.avatar).apply {
                    headWear = cell.headWear
                    bubbleId = cell.bubbleId
                    rank = cell.rank
                    noteName = remark
                    isVip = cell.isVip
                    vipLevel = cell.vipLevel
                }
            }
        }
    }

    companion object {
        /**
         * Static so that code outside this class can call it without an instance.
         */
        @JvmStatic
        fun  getRankIcon(user: EaseUser): Int {
            // Only ranks 64 and 1 have icons; every other rank returns 0, which getItemUser treats
            // as no icon.
            return when (user.rank) {
                64 -> R.drawable.ui_icon_zhanglao02
                1 -> R.drawable.ui_icon_zuzhang02
                else -> 0
            }
        }
    }
}
