/*
 * Sends gifts either over HTTP or as socket commands for rooms, and then updates the combo button,
 * the chat and the selector dialog. The companion holds the shared `session`, whose `postConfig`
 * picks the route, the target type and the extra steps. Its helpers build a `GiftSendFlow`,
 * configure it and call it. Instance entry points check that the action is not blocked, may first
 * ask for words in an `AlertInputDialog`, and then call either `sendGift` (HTTP, then local
 * message and combo work) or `sendGiveMessage` (socket command, no reply handled). `disposables`,
 * `comboHolder` and `dialog` must be set by the caller for cleanup, combo and dismissal to take
 * effect.
 */
package app.gift

import android.view.View
import com.zenmelin.app.chat.model.GroupGiftMessage
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.SendPresentBody
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.body.DynamicGiftBody
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.GiftItem
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.gifts.data.RevRangeItem
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.gifts.result.SendGiftResult
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import app.chat.image.ChatMessageHelper
import app.chat.im.ImManager
import app.chat.mapper.toEaseUser
import app.chat.mapper.toSimpleUser
import app.common.MessageUtils
import app.gift.dialog.AlertInputDialog
import app.net.ApiClient
import app.util2.ToastUtil
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Holds the per-screen UI handles, while all routing reads the shared companion `session`. That
 * makes it a global that later callers overwrite.
 */
class GiftSender2 {

    companion object{
        /**
         * The flow whose `postConfig` every instance method reads. While it is null, most branches
         * fall back to defaults, and `sendGiveMessage` builds nothing.
         */
        var session: GiftSendFlow? = null
        /**
         * A single global listener, replaced each time a `GiftSender2` is constructed, so only the
         * newest instance reacts to received gifts.
         */
        var onReceive: ((GiftReceive) -> Unit)? = null
        /**
         * Only `value` (1) is used; it is sent as the receive range when the target type is
         * ROOM_ALL instead of listing receiver ids.
         */
        var allSeatRange = RevRangeItem("座上全员", 1)

        /**
         * Builds a flow object each call, without storing it in `session`; callers configure it
         * and then call `newSession()`.
         */
        fun createSession(scene: ShowGiftScene): GiftSendFlow {
            return GiftSendFlow(scene)
        }

        /**
         * Sends one gift outside a room. Only the first entry of `sendTo` becomes the target, and
         * `userCoupon` is passed on as the gift category.
         */
        fun sendGiftInfo(giftInfo: GiftInfo,
                         sendCount: Int,
                         sendTo: List<SimpleUser>,
                         showGiftScene: ShowGiftScene = ShowGiftScene.CHAT,
                         sendGiftScene: SendGiftScene = SendGiftScene.CHAT,
                         userCoupon: Int = 0,
                         callback: ((GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit)? = null,
                         isSendMsg: Boolean = true) {
            // `groupInfo` is cleared, so the send never takes the clan endpoint or posts a group
            // IM message, even if an earlier flow set one.
            val session = createSession(showGiftScene).apply {
                setSendGiftScene(sendGiftScene)
                postConfig.isSendMsg = isSendMsg
                postConfig.groupInfo = null
                onSendResult = callback
            }.newSession()
            // `keepDialog = true` means an empty `sendTo` leads to a "choose a target" toast
            // instead of a request, if the flow follows `sendGift` below.
            session.sendGiftWithMessage(
                action = GiftActionInfo(
                    giftInfo.id,
                    giftInfo.id,
                    amount = sendCount,
                    giftCat = userCoupon,
                ),
                keepDialog = true,
                sendTarget = sendTo.getOrNull(0)
            )
        }

        /**
         * Fire-and-forget socket command; nothing is sent while `MessageUtils.isActionBlocked()`
         * is true, and no reply is awaited.
         */
        fun sendMakeFun(room: String?, gameType: Defined.GameType, metaId: String, toUid: String) {
            if (MessageUtils.isActionBlocked()) {
                return
            }

            NettyFacade.sendWithoutResult(Item.CMakefun.newBuilder()
                .setItemId(metaId)
                .setRoomNo(room)
                .setGameType(gameType)
                .setToId(toUid)
                .build())
        }

        /**
         * Sends a single gift (amount 1, category 0) over the socket to the listed user ids, with
         * `sendMsg` turned on.
         */
        fun sendRoomGift(roomNo: String?,
                         giftId: String,
                         to: List<String>,
                         showGiftScene: ShowGiftScene,
                         sendGiftScene: SendGiftScene) {
            val session = createSession(showGiftScene).apply {
                postConfig.roomNo = roomNo
                setSendGiftScene(sendGiftScene)
                postConfig.isSendMsg = true
            }.newSession()
            // Receive range 0 means the ids in `to` are attached as explicit receivers.
            session.sendGiftToUsers(GiftActionInfo(giftId, giftId, 1, 0), to, 0)
        }
    }

    /**
     * Created on first use in `sendGift`; the owner is expected to dispose it.
     */
    var disposables: CompositeDisposable? = null
    var comboHolder: ComboButtonController? = null
    var dialog: PostGiftSelectorDialog? = null

    /**
     * Replaces the global `onReceive`. A received single gift without words restarts the combo
     * countdown when `needCombo` is set.
     */
    init {
        onReceive = {
            session?.postConfig?.let { config ->
                if (config.needCombo) {
                    if (it.count == 1) {
                        // `== false` also skips gifts whose `extraInfo` is null, since null is not
                        // equal to false.
                        if (it.giftInfo?.extraInfo?.hasWords == false) {
                            try {
                                comboHolder?.comboButton?.let { btn ->
                                    if (btn.visibility != View.VISIBLE) {
                                        btn.setVisibleIf(true)
                                    }
                                    val w = btn.progressAnimator
                                    // The countdown is not restarted while running. For example, a
                                    // second gift 1 s in lets the 4000 ms fill from 0 to
                                    // `maxProgress` finish on its own schedule.
                                    if (!w.isRunning) {
                                        w.setIntValues(0, btn.maxProgress)
                                        w.duration = 4000L
                                        w.start()
                                    }
                                }
                            } catch (e: Exception) {
                                // View errors are swallowed so that a missing or detached button
                                // cannot break the listener.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same routing as `sendToReceivers`, but first requires a positive coupon count. A null or
     * zero count shows an out-of-items toast and hides the combo button.
     */
    fun sendWithCoupon(action: GiftActionInfo, sendTo: List<SimpleUser>) {
        val couponCount = action.giftCoupon?.amount
        if ((couponCount ?: 0) <= 0) {
            ToastUtil.showToastWithDuration(0, "道具不足")
            comboHolder?.comboButton?.setVisibleIf(false)
        } else {
            val roomNo = session?.postConfig?.roomNo
            if (!roomNo.isNullOrEmpty()) {
                // ROOM_ALL sends range 1 so the server resolves the receivers; any other target
                // type sends 0 with the explicit ids.
                val revRange = if (session?.postConfig?.sendTargetType == SendTargetType.ROOM_ALL) allSeatRange.value else 0
                sendGiftToUsers(action, sendTo.map { it.id }, revRange)
                // The local count drops by one after the socket call regardless of its result,
                // e.g. 3 becomes 2. If `giftCoupon` is null, the safe call skips the assignment.
                action.giftCoupon?.amount = (action.giftCoupon?.amount ?: 1) - 1
                if (dialog?.isDialogShowing() == true) dialog?.dismiss()
            } else {
                // Without a room number the gift goes over HTTP. The dialog is kept open only for
                // the DEFAULT target type, which also makes a missing target an error in
                // `sendGift`.
                sendGiftWithMessage(
                    action = action,
                    keepDialog  = session?.postConfig?.sendTargetType == SendTargetType.DEFAULT,
                    sendTarget = sendTo.getOrNull(0)
                )
            }
        }
    }

    /**
     * Routes by room: with a room number it sends a socket command and closes the dialog at once.
     * Otherwise it sends over HTTP and only the first user is used.
     */
    fun sendToReceivers(action: GiftActionInfo, sendTo: List<SimpleUser>) {
        val roomNo = session?.postConfig?.roomNo
        if (!roomNo.isNullOrEmpty()) {
            val revRange = if (session?.postConfig?.sendTargetType == SendTargetType.ROOM_ALL) allSeatRange.value else 0
            sendGiftToUsers(action, sendTo.map { it.id }, revRange)
            if (dialog?.isDialogShowing() == true) dialog?.dismiss()
        } else {
            sendGiftWithMessage(
                action = action,
                keepDialog  = session?.postConfig?.sendTargetType == SendTargetType.DEFAULT,
                sendTarget = sendTo.getOrNull(0)
            )
        }
    }

    /**
     * Entry point for HTTP sends. Gifts that carry words, sent to a DEFAULT target, first collect
     * text from the user.
     */
    fun sendGiftWithMessage(
        action: GiftActionInfo,
        keepDialog: Boolean,
        sendTarget: SimpleUser?
    ) {
        if (MessageUtils.isActionBlocked()) {
            return
        }

        val requireInput = action.giftInfo?.extraInfo?.hasWords == true
        if (requireInput && session?.postConfig?.sendTargetType == SendTargetType.DEFAULT) {
            // With no top activity, the dialog is not shown and the gift is silently not sent.
            ActivityStack.getInstance().topBaseActivity?.let {
                AlertInputDialog(it).apply {
                    // The send happens only when the dialog returns text, and it uses the values
                    // captured now, not a fresh config.
                    resultCallback = { text ->
                        sendGift(action, keepDialog, sendTarget, text)
                    }
                    show()
                }
            }
            return
        }
        sendGift(action, keepDialog, sendTarget, null)
    }

    /**
     * Returns false only when blocked. It returns true even when input is still pending or when
     * `sendGiveMessage` refuses an empty target.
     */
    fun sendGiftToUsers(info: GiftActionInfo, sendTo: List<String>?, revType: Int): Boolean {
        if (MessageUtils.isActionBlocked()) {
            return false
        }

        val requireInput = info.giftInfo?.extraInfo?.hasWords == true
        if (requireInput && session?.postConfig?.sendTargetType == SendTargetType.DEFAULT) {
            ActivityStack.getInstance().topBaseActivity?.let {
                val context = it
                AlertInputDialog(context).apply {
                    resultCallback = { text ->
                        sendGiveMessage(info, sendTo, revType, text)
                    }
                    show()
                }
            }
            return true
        }
        sendGiveMessage(info, sendTo, revType)
        return true
    }

    /**
     * 通过接口发送礼物
     */
    private fun sendGift(action: GiftActionInfo, keepDialog: Boolean, sendTo: SimpleUser?, message: String?) {
        if (MessageUtils.isActionBlocked()) {
            return
        }
        val source: Observable<Result<SendGiftResult>> = if (MessageUtils.isActionBlocked()) {
            Observable.empty()
        } else {
            // An empty source completes without calling either subscribe handler, so the dialog
            // stays open for the user to pick a target.
            if (keepDialog && sendTo == null) {
                ToastUtil.showToastIfReady("请选择送礼对象")
                Observable.empty()
            } else {
                val clan = session?.postConfig?.groupInfo
                if (clan != null) {
                    ApiClient.getWalletApi().sendClanGift(
                        clanId = clan.id,
                        SendPresentBody(
                        toUid = sendTo?.id,
                        presentId = action.id,
                        amount = action.amount,
                        sendGiftScene = session?.postConfig?.sendGiftScene?.scene,
                        giftCat = action.giftCat,
                        words = message
                    ))
                } else {
                    if (session?.postConfig?.sendGiftScene == SendGiftScene.SINGLE_NEST) {
                        ApiClient.getShopApi().sendSingleNestPresent(SendPresentBody(
                            id = session?.postConfig?.simpleNestInfo?.id,
                            presentId = action.id,
                            amount = action.amount,
                            giftCat = action.giftCat,
                            words = message
                        ))
                    } else if (session?.postConfig?.sendGiftScene == SendGiftScene.LOVERS_NEST) {
                        ApiClient.getShopApi().sendLoverNestPresent(SendPresentBody(
                            id = session?.postConfig?.simpleNestInfo?.id,
                            presentId = action.id,
                            amount = action.amount,
                            giftCat = action.giftCat,
                            words = message
                        ))
                    } else if (session?.postConfig?.sendTargetType == SendTargetType.DYNAMIC) {
                        ApiClient.getWalletApi().sendSocialGift(DynamicGiftBody(
                            postId = session?.postConfig?.postId,
                            giftId = action.giftId,
                            amount = action.amount,
                            words = message
                        ))
                    } else {
                        ApiClient.getWalletApi().sendGift(SendPresentBody(
                            toUid = sendTo?.id,
                            presentId = action.id,
                            amount = action.amount,
                            sendGiftScene = session?.postConfig?.sendGiftScene?.scene,
                            giftCat = action.giftCat,
                            words = message
                        ))
                    }
                }
            }
        }
        // The request runs on `GiftSender.executor`; results are handled on the main thread after
        // `SendGiftResultConsumer` has seen each one.
        val disposable = source.subscribeOn(Schedulers.from(GiftSender.executor))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(SendGiftResultConsumer)
        .subscribe({ result ->
        if (result.isSuccess) {
            // A preset default receiver takes precedence over the target passed in, both for the
            // message and for `toUser`.
            val actualTo = session?.postConfig?.defaultSelectedUser ?: sendTo
            val data = result.data
            val giftInfo = data.giftMeta
            val findGift = GiftCache.findGiftInfo(giftInfo?.metaId)
            val items = arrayListOf<GiftItem>()
            // Each loot entry becomes a `GiftItem`, with a null amount read as 0.
            data.thingLoot?.forEachIndexed { i, lootBlock ->
                val number = data.thingLoot?.getOrNull(i)?.amount ?: 0
                items.add(GiftItem(lootBlock.id, lootBlock.name.toString(), number))
            }
            val d = GiftReceive(
                fromUser = UserSession.getInstance().getUser().toSimpleUser(),
                toUser = actualTo,
                giftInfo = findGift,
                count = data.giftAmount,
            )
            d.sourceCat = data.sourceCat
            d.extraCharm = data.extraCharm
            d.ticket = data.ticket
            d.originId = data.originId
            d.receiverItem = items
            // Only the first loot entry supplies the prize id; none gives an empty id.
            d.prizeId = data.loot?.getOrNull(0)?.prizeId ?: ""
            d.prizeNum = data.prizeAmount10000
            d.charmPrizeNum = data.prizeAmount10001

            session?.run {
                // A group or chat message is sent only for non-ROOM_ALL targets with a known
                // receiver and gift, and only when `isSendMsg` is set.
                if (postConfig.isSendMsg && postConfig.sendTargetType != SendTargetType.ROOM_ALL && actualTo != null && action.giftInfo != null) {
                    sendGroupGiftMessage(d)
                }

                // Mirrors the `onReceive` combo logic, but keyed on the sent amount rather than
                // the received count.
                if (postConfig.needCombo && action.amount == 1) {
                    if (action.giftInfo?.extraInfo?.hasWords == false) {
                        comboHolder?.comboButton?.let { btn ->
                            if (btn.visibility != View.VISIBLE) {
                                btn.setVisibleIf(true)
                            }
                            val w = btn.progressAnimator
                            if (!w.isRunning) {
                                w.setIntValues(0, btn.maxProgress)
                                w.duration = 4000L
                                w.start()
                            }
                        }
                    }
                }
            }
            // The third callback argument is always null on this path.
            session?.onSendResult?.invoke(action, d, null)
            dismissDialog()
            ToastUtil.showToastWithDuration(0, "送礼成功")
        } else {
            // A failed result shows the server message and still closes the dialog.
            ToastUtil.showToastWithDuration(0, result.msg)
            dismissDialog()
        }
    }, {
        it.printStackTrace()
        ToastUtil.showShortToast("送礼失败")
        dismissDialog()
    })

    (disposables ?: CompositeDisposable().also {
        disposables = it
    }).add(disposable)
    }

    /**
     * 点对点礼物（房间发送）
     */
    private fun sendGiveMessage(action: GiftActionInfo, sendTo: List<String>?, revType: Int, message: String? = null): Boolean {
        var giveGift: Item.CGiftGive? = null
        // An empty target list is rejected only for the DEFAULT target type; other types may rely
        // on the range instead.
        if (sendTo.isNullOrEmpty() && session?.postConfig?.sendTargetType == SendTargetType.DEFAULT) {
            ToastUtil.showToastIfReady("请选择送礼对象")
            return false
        }
        session?.run {
            val builder = Item.CGiftGive.newBuilder().setGiftId(action.id).setGiftNum(action.amount).setRoomNo(postConfig.roomNo)
            // Receiver ids are attached only for range 0. With range 1 (all seats), `sendTo` is
            // ignored.
            if (revType == 0) builder.addAllReceiveIds(sendTo)
            giveGift = builder.setRevRange(revType)
                .setGiftType(postConfig.sendGiftScene.scene)
                .setGiftCat(action.giftCat)
                .setWords(message?: "")
                .build()
        }
        // When `session` is null no command is built, yet the method still returns true.
        giveGift?.let {
            NettyFacade.sendWithoutResult(it)
        }
        return true
    }

    /**
     * Posts a group IM message with the gift details only when the flow has `groupInfo`.
     * `ChatMessageHelper.sendGiftMessage` runs in every case.
     */
    private fun sendGroupGiftMessage(receive: GiftReceive) {
        val familyInfo = session?.postConfig?.groupInfo
        if (familyInfo != null) {
            val manager = ImManager.InstanceHolder.instance.messageHelper
            // The IM target id is derived from the group id through `EnvKeys`, not used raw.
            val targetId = EnvKeys.environmentKey(familyInfo.id)
            val msg = GroupGiftMessage.obtain("[礼物]")

            val me = UserSession.getInstance().getUser()
            msg.toUid = receive.toUser?.id
            msg.toNickname = receive.toUser?.nickname
            msg.giftName = receive.giftInfo?.name
            msg.giftCount = receive.count
            msg.giftId = receive.giftInfo?.id
            msg.prizeId = receive.prizeId
            msg.prizeAmt = receive.prizeNum
            msg.charmPrizeAmt = receive.charmPrizeNum
            // Only the first received item is copied; when there are none, the fields default to
            // "" and "0".
            msg.itemId = receive.receiverItem?.getOrNull(0)?.itemId ?: ""
            msg.itemName = receive.receiverItem?.getOrNull(0)?.itemName ?: ""
            msg.itemNum = (receive.receiverItem?.getOrNull(0)?.itemNum ?: 0).toString()
            msg.originId = receive.originId
            msg.extraCharm = receive.extraCharm
            msg.ticket = receive.ticket

            // ext
            val extra = ChatMessageHelper.buildUserExtra(me.toEaseUser(familyInfo.rank), null)
            extra.putInt(1, "message_sub_type")
            extra.putString("familyId", familyInfo.id)
            extra.putString("toUid", msg.toUid)
            extra.putString("toNickname", msg.toNickname)
            extra.putString("originId", receive.originId)
            extra.putInt(receive.extraCharm, "extraCharm")
            extra.putInt(receive.ticket, "ticket")
            msg.extra = extra.build()
            manager.send(Message.obtain(targetId, Conversation.ConversationType.GROUP, msg), null)

            // Refreshes the chat list after the IM send is queued; the null send callback means
            // errors are not reported here.
            ChatMessageHelper.notifyChatListUpdate()
        }
        ChatMessageHelper.sendGiftMessage(receive)
    }

    /**
     * Closes the selector dialog only when it is showing, so it is safe to call after every
     * result.
     */
    fun dismissDialog() {
        if (dialog?.isDialogShowing() == true) {
            dialog?.dismiss()
        }
    }
}
