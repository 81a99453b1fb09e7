/*
 * Sends share and invite content picked on a list screen to friends or groups, and reports each
 * outcome back to the view by list position. Most methods build a chat message, attach the current
 * user, send it through the IM message helper on an io thread and deliver the result on the main
 * thread. Others call REST endpoints (group member invite, travel group join), and the room
 * invites also push a socket message. Subscriptions go through addDisposable so the base presenter
 * holds them, and the two paging methods return observables, with the search path paging through
 * pendingIds once its cursor is non-empty.
 */
package app.chat.invite

import android.text.TextUtils
import app.base.BasePresenter
import app.base2.BaseModel
import app.chat.image.ChatMessageHelper
import app.chat.im.ImManager
import app.chat.mapper.toEaseUser
import app.listener.CallbackRouter
import app.net.ApiClient
import app.story.RoomManager
import app.util2.DateFormatUtils
import com.zenmelin.app.chat.model.FamilyGameInviteMessage
import com.zenmelin.app.chat.model.LiveInviteMessage
import com.zenmelin.app.chat.model.LiveMessage
import com.zenmelin.app.chat.model.MushiReceiveMessage
import com.zenmelin.app.chat.model.ShareGameScriptMessage
import com.zenmelin.app.chat.model.ShareScriptMessage
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.bean.User
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.share.ShareScriptBrief
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import message.model.MessageExtra
import org.json.JSONException
import kotlin.math.min
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class InvitePresenter(view: ShareMessageView) : BasePresenter<ShareMessageView, BaseModel>(view), ShareView {
    /**
     * User ids that follow-up search pages are cut from; fetchFriendSearchPage reads it whenever
     * the cursor is non-empty, and while it is null or empty every such page comes back as the
     * no-data result.
     */
    var pendingIds: List<String>? = null

    /**
     * The presenter talks to ApiClient and the IM helper directly, so it creates no model.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    override fun onAttach() {}

    /**
     * Sends a game script card with a score to one friend in a private conversation. A null brief
     * only shows the retry toast, so the view gets no onMessageSent call for that position.
     */
    override fun showFriendShareResult(position: Int, friend: FriendResponse.Simple, scriptBrief: ShareScriptBrief?, score: Int) {
        if (scriptBrief == null) {
            showToast("分享信息获取失败，请稍候重试！")
            return
        }
        val message = ShareGameScriptMessage.obtain(scriptBrief.id, scriptBrief.title, scriptBrief.tags, scriptBrief.difficulty ?: 0, score)
        // Every send in this class maps the target uid or group id through EnvKeys.environmentKey
        // rather than using it raw.
        val conversationId = EnvKeys.environmentKey(friend.uid)
        message.setUser(UserSession.getInstance().getUser().toEaseUser(0))
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(conversationId, Conversation.ConversationType.PRIVATE, message)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The emitted item is cast to Message; the last argument is the fromSearch flag,
                // which only showFriendScriptShare takes from its caller.
                view?.onMessageSent(position, it as Message, "发送成功", false)
            }, {
                view?.onMessageSent(position, null, "发送失败", false)
            })
        )
    }

    /**
     * Same flow as the friend variant, but sent as a GROUP conversation and with the sender tagged
     * with group.rank instead of 0.
     */
    override fun showGroupShareResult(position: Int, group: GroupBrief, scriptBrief: ShareScriptBrief?, score: Int) {
        if (scriptBrief == null) {
            showToast("分享信息获取失败，请稍候重试！")
            return
        }
        val message = ShareGameScriptMessage.obtain(scriptBrief.id, scriptBrief.title, scriptBrief.tags, scriptBrief.difficulty ?: 0, score)
        val conversationId = EnvKeys.environmentKey(group.id)
        message.setUser(UserSession.getInstance().getUser().toEaseUser(group.rank))
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(conversationId, Conversation.ConversationType.GROUP, message)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onMessageSent(position, it as Message, "发送成功", false)
            }, {
                view?.onMessageSent(position, null, "发送失败", false)
            })
        )
    }

    /**
     * Sends a family game invite to a group, carrying the sender's data as JSON extra fields
     * instead of setUser; null numType or gameType become 0 in the message.
     */
    override fun showGroupInviteResult(position: Int, group: GroupBrief, roomNo: String?, gameType: Int?, numType: Int?) {
        val message = FamilyGameInviteMessage.obtain(roomNo, numType ?: 0, gameType ?: 0)
        // Only for gameType 15 the current room's oao type number is copied in; with no room info
        // or a null oaoType it is 0.
        if (gameType == 15) {
            val oaoType = RoomManager.roomInfo?.oaoType
            val value = if (oaoType == null) 0 else oaoType.number
            message.setOaoType(value)
        }
        val conversationId = EnvKeys.environmentKey(group.id)
        // The json object of this wrapper collects both the put calls and the addExtra fields
        // below; it is serialized once into content and set on messageExtras.content right before
        // sending, so a field added after that point would not reach the message.
        val messageExtras = MessageExtra(message)
        val json = messageExtras.json
        val user = UserSession.getInstance().getUser()
        // A JSONException here is only logged and the send goes on without that field.
        try {
            if (!TextUtils.isEmpty("message_sub_type")) {
                json.put("message_sub_type", 0)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        messageExtras.addExtra("user_id", user.id)
        messageExtras.addExtra("ease_user_nickname", user.nickname)
        messageExtras.addExtra("ease_user_avatar", user.avatar)
        messageExtras.addExtra("chatBubbleId", user.chatBubbleId)
        messageExtras.addExtra("headWear", user.headWear)
        // The group rank is what gets stored under the title key.
        val title = group.rank
        try {
            if (!TextUtils.isEmpty("title")) {
                json.put("title", title)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val content = json.toString()
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(conversationId, Conversation.ConversationType.GROUP, messageExtras.content.apply {
            setExtra(content)
        })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onMessageSent(position, it as Message, "发送成功", false)
            }, {
                view?.onMessageSent(position, null, "发送失败", false)
            })
        )

    }

    /**
     * Adds the user to the group through the chat REST API. Both ids are force-unwrapped, so a
     * null throws NullPointerException before any request is made. The same text goes to the view
     * whether or not isSuccess is true; the boolean carries the outcome.
     */
    override fun showFriendInviteResult(position: Int, groupId: String?, userId: String?) {
        addDisposable(ApiClient.getChatApi().inviteMember(groupId!!, userId!!)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onShareTargetResult(position, "发送成功", (it as Result<*>).isSuccess())
            }, {
                view?.onShareTargetResult(position, "发送失败", false)
            })
        )
    }

    /**
     * Like showFriendGameScript sharing but with a ShareScriptMessage carrying the reason, which
     * may be null.
     */
    override fun showFriendScriptShare(position: Int, friend: FriendResponse.Simple, scriptBrief: ShareScriptBrief?, reason: String?, fromSearch: Boolean) {
        if (scriptBrief == null) {
            showToast("分享信息获取失败，请稍候重试！")
            return
        }
        val message = ShareScriptMessage.obtain(scriptBrief.id, scriptBrief.title, scriptBrief.tags, scriptBrief.difficulty ?: 0)
        message.setReason(reason)
        val conversationId = EnvKeys.environmentKey(friend.uid)
        message.setUser(UserSession.getInstance().getUser().toEaseUser(0))
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(conversationId, Conversation.ConversationType.PRIVATE, message)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // fromSearch is passed through unchanged to the view on both success and failure.
                view?.onMessageSent(position, it as Message, "发送成功", fromSearch)
            }, {
                view?.onMessageSent(position, null, "发送失败", fromSearch)
            })
        )
    }

    /**
     * Group counterpart of showFriendScriptShare; fromSearch is always false here.
     */
    override fun showGroupScriptShare(position: Int, group: GroupBrief, scriptBrief: ShareScriptBrief?, reason: String?) {
        if (scriptBrief == null) {
            showToast("分享信息获取失败，请稍候重试！")
            return
        }
        val message = ShareScriptMessage.obtain(scriptBrief.id, scriptBrief.title, scriptBrief.tags, scriptBrief.difficulty ?: 0)
        message.setReason(reason)
        val conversationId = EnvKeys.environmentKey(group.id)
        message.setUser(UserSession.getInstance().getUser().toEaseUser(group.rank))
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(conversationId, Conversation.ConversationType.GROUP, message)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onMessageSent(position, it as Message, "发送成功", false)
            }, {
                view?.onMessageSent(position, null, "发送失败", false)
            })
        )
    }

    /**
     * Fetches the brief that the share methods above need. A server reply is passed on as is
     * (success flag, data cast to ShareScriptBrief, message), while a network error becomes false,
     * null and the same retry text the share methods toast.
     */
    override fun fetchShareScriptBriefInfo(scriptId: String) {
        addDisposable(ApiClient.getApiService().fetchShareScriptBriefInfo(scriptId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = it as Result<*>
                view?.onScriptBriefResult(result.isSuccess(), result.data as ShareScriptBrief?, result.msg)
            }, {
                view?.onScriptBriefResult(false, null, "分享信息获取失败，请稍候重试！")
            })
        )

    }

    /**
     * Loads clan groups from the cursor, with a null cursor sent as an empty string, and hands the
     * reply to a SearchPageMapper built from count and the incoming cursor.
     */
    override fun fetchFriendPage(count: Int, position: String?): Observable<*> {
        return  ApiClient.getChatApi().getClanGroups(position.orEmpty(), count)
            .flatMap(SearchPageMapper(count, position))
    }

    /**
     * An empty or null cursor starts a keyword search; any other cursor pages through pendingIds
     * instead of searching again.
     */
    override fun fetchFriendSearchPage(count: Int, keyword: String?, position: String?): Observable<*> {
        if (TextUtils.isEmpty(position)) {
            return ApiClient.getApiService().friend(count, keyword)
                .flatMap(ResultUnwrapMapper)
                .map(InviteUsersMapper(this))
        } else {
            // The cursor is the offset of the next page within pendingIds
            val ids = pendingIds
            val idCount = ids?.size ?: 0
            // A cursor that is not a number falls back to offset 0.
            val offset = position?.toIntOrNull() ?: 0
            val until = offset + count
            // Example: 25 ids, count 10, cursor "20" gives until 30, capped to 25; 20 < 25, so
            // users 20 to 24 are fetched. Cursor "30" gives 30 >= 25 and returns the no-data
            // result (code -1, empty CursorResult) without calling subList.
            if (ids == null || idCount == 0 || offset >= min(until, idCount)) {
                val result = Result<CursorResult<User>>()
                result.code = -1
                result.data = CursorResult()
                result.msg = "没有数据啦~"
                return Observable.just(result)
            } else {
                // The slice is passed as varargs, and CursorOffsetMapper is given the slice's
                // start offset.
                return ApiClient.getApiService().getUserListFindByIds(*ids.subList(offset, min(until, idCount)).toTypedArray())
                    .map(CursorOffsetMapper(offset))
            }
        }
    }

    /**
     * Loads a wedding invitation for the view; a network error is logged and reported with the
     * base presenter's noNetString.
     */
    override fun fetchWeddingInviteDetail(weddingId: String?) {
        addDisposable(ApiClient.getShopApi().getWeddingInvitation(weddingId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = it as Result<*>
                view?.onWeddingInviteResult(result.isSuccess(), result.data as WeddingInviteDetailResult?, result.msg)
            }, {
                it.printStackTrace()
                view?.onWeddingInviteResult(false, null, this.noNetString)
            })
        )
    }

    /**
     * Same REST invite as showFriendInviteResult with the group id taken from groupBrief; userId
     * is force-unwrapped.
     */
    override fun showGroupWeddingInvite(position: Int, groupBrief: GroupBrief, userId: String?) {
        addDisposable(ApiClient.getChatApi().inviteMember(groupBrief.id, userId!!)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onShareTargetResult(position, "发送成功", (it as Result<*>).isSuccess())
            }, {
                view?.onShareTargetResult(position, "发送失败", false)
            })
        )
    }

    /**
     * Sends a wedding invite card to one friend. The text joins both partners' nicknames and the
     * wedding time formatted with the given pattern; a null partner or nickname prints as "null"
     * through the string template. A null detail only toasts, and the view gets no onMessageSent
     * call.
     */
    override fun showFriendWeddingInvite(position: Int, friend: FriendResponse.Simple, detailResult: WeddingInviteDetailResult?) {
        if (detailResult == null) {
            showToast("未能正确获取婚礼信息")
            return
        }
        val message = MushiReceiveMessage.obtain("婚礼邀请",
            "${detailResult.u1?.nickname}&${detailResult.u2?.nickname}邀请您${DateFormatUtils.format(detailResult.ts, "yyyy年MM月dd日 HH:mm")}见证我们的婚礼~",
            8, "立即前往》", detailResult.wedId)
        val conversationId = EnvKeys.environmentKey(friend.uid)
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(conversationId, Conversation.ConversationType.PRIVATE, message)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onMessageSent(position, it as Message, "发送成功", false)
            }, {
                view?.onMessageSent(position, null, "发送失败", false)
            }))
        // This toast is shown as soon as the send is subscribed, independent of its result; the
        // real outcome reaches the view through onMessageSent.
        showToast("邀请成功")
    }

    override fun showGroupWeddingDetail(position: Int, groupBrief: GroupBrief, detailResult: WeddingInviteDetailResult?, roomNo: String?) {
        if (detailResult == null) {
            showToast("未能正确获取婚礼信息")
            return
        }
        // Group variant: bracketed title, sender tagged with the group rank, and results routed
        // through the Resend consumers instead of inline lambdas.
        val message = MushiReceiveMessage.obtain("[婚礼邀请]",
            "${detailResult.u1?.nickname}&${detailResult.u2?.nickname}邀请您${DateFormatUtils.format(detailResult.ts, "yyyy年MM月dd日 HH:mm")}见证我们的婚礼~",
            8, "立即前往》", detailResult.wedId)
        message.setUser(UserSession.getInstance().getUser().toEaseUser(groupBrief.rank))
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(EnvKeys.environmentKey(groupBrief.id), Conversation.ConversationType.GROUP, message)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResendMessageSuccessConsumer(this, position), ResendMessageFailureConsumer(this, position)))
        showToast("邀请成功")
    }

    /**
     * Sends a live room invite card to a friend and separately tells the room server over the
     * socket. A null gameType is 0 in the card but OAO on the socket.
     */
    override fun showFriendLimitInvite(position: Int, friend: FriendResponse.Simple, roomNo: String?, gameType: Int?) {
        val message = LiveMessage.obtain(roomNo, "我正在玩聊天派对，快来跟我玩吧~", gameType ?: 0, "点击进入》", "")
        val conversationId = EnvKeys.environmentKey(friend.uid)
        addDisposable(ImManager.InstanceHolder.instance.messageHelper.createSendObservable(conversationId, Conversation.ConversationType.PRIVATE, message)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SendMessageSuccessConsumer(this, position),
                SendMessageFailureConsumer(this, position))
        )
        // The socket invite does not wait for the chat send, so it goes out even when that send
        // fails. A gameType number with no matching enum value makes forNumber return null and
        // also falls back to OAO.
        NettyFacade.sendWithoutResult(Room.CInviteFriend.newBuilder()
            .setRoomNo(roomNo)
            .setGameType(gameType?.let { Defined.GameType.forNumber(it) } ?: Defined.GameType.OAO)
            .setInviteType(0)
            .setUserId(friend.uid)
            .build())
    }

    /**
     * Chooses title, target and link text from gameType and the current room. gameType 18 needs no
     * room and uses fixed values. Otherwise a missing room returns with nothing sent and no
     * callback. Example: gameType 16 in a private room gets the 16 title (checked first) but
     * target 0; gameType null in a non-private room gets the generic title and target 15.
     */
    override fun showFriendLimitResult(position: Int, friend: FriendResponse.Simple, roomNo: String?, gameType: Int?) {
        val title: String
        val content: String
        val target: Int
        if (gameType == 18) {
            title = "谁是卧底游戏要开局了，加入一起玩吧！"
            content = "立即进入》"
            target = 18
        } else {
            val roomInfo = RoomManager.roomInfo ?: return
            title = if (gameType == 16) {
                "我正在游戏中，快来跟我一起玩耍吧~"
            } else if (roomInfo.oaoType == Defined.OaoType.OAO_PRIVATE) {
                "我正在自用房${roomNo}中，快来跟我一起推理吧~"
            } else{
                "我正在玩推理，快来跟我玩吧~"
            }
            target = if (roomInfo.oaoType == Defined.OaoType.OAO_PRIVATE) {
                0
            } else {
                gameType ?: 15
            }
            // The link text is filled only when the room's oaoType number is 0; for any other type
            // the card has empty content.
            content = if (roomInfo.oaoType.number == 0) {
                "点击进入》"
            } else ""
        }
        val userId = friend.uid
        // This send goes through sendMessage with a CallbackRouter instead of an Rx chain, so it
        // is not registered with addDisposable and its result returns through the router with the
        // position.
        val callback = CallbackRouter(this, position)
        val easeUser = UserSession.getInstance().getUser().toEaseUser(0)
        // The sender is embedded as a user extra built from the ease user rather than through
        // setUser.
        val message = LiveInviteMessage.obtain(roomNo, title, target, content, ChatMessageHelper.buildUserExtra(easeUser, null).build())
        ImManager.InstanceHolder.instance.messageHelper.sendMessage(callback, message, EnvKeys.environmentKey(userId))
        // The chat list is told to refresh right after the send is queued, before its result is
        // known.
        ChatMessageHelper.notifyChatListUpdate()
        NettyFacade.sendWithoutResult(Room.CInviteFriend.newBuilder()
            .setRoomNo(roomNo)
            .setGameType(gameType?.let { Defined.GameType.forNumber(it) } ?: Defined.GameType.OAO)
            .setInviteType(0)
            .setUserId(friend.uid)
            .build())

    }

    /**
     * Joins the friend to a travel group through the gift API; InviteResultCallback handles the
     * reply, and a network error reports the failure text with false.
     */
    override fun showFriendTimeAdded(position: Int, friend: FriendResponse.Simple, timeMillis: Long) {
        addDisposable(ApiClient.getGiftApi().joinTravelGroup(friend.uid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(InviteResultCallback<Any>(friend, timeMillis, this, position),{
                view?.onShareTargetResult(position, "邀请失败", false)
            })
        )
    }

    /**
     * Handles a travel group join reply: on success with a positive numeric data it sends a travel
     * invite chat message for that id, then reports to the view.
     */
    class InviteResultCallback<T>(
        private val friend: FriendResponse.Simple,
        private val timeMillis: Long,
        private val presenter: InvitePresenter,
        private val position: Int
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val result = it as Result<*>
            val success = result.isSuccess()
            // Example: success with data 42 calls sendTravelInvite(timeMillis, 42, friend.uid,
            // true); data 0 or a failed result skips the chat message but still reports.
            if (success && (result.data as Number).toInt() > 0) {
                val inviteId = result.data as Int
                ChatMessageHelper.sendTravelInvite(timeMillis, inviteId, friend.uid, true)
            }
            // The server message is shown when non-empty, else the default success text, even when
            // isSuccess is false; the boolean tells the view the actual outcome.
            presenter.view?.onShareTargetResult(position, result.msg.takeIf { !it.isNullOrEmpty() } ?: "邀请成功", result.isSuccess())
        }
    }
}
