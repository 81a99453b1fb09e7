/*
 * Hosts the story-game room screen. setupWindow picks one room presenter (IslandGameRoom,
 * TextRoomFragment or ScriptLiveRoomView) from RoomManager's game type and media type, and most
 * RoomEventListener callbacks then drop messages for another roomNo and forward the rest to that
 * presenter. A few handlers (card dealing, mute, votes, custom scripts, published cards, end-game
 * requests) work on IslandGameRoom or TextRoomFragment fields directly instead of forwarding.
 * RoomManager holds the shared room state: the activity registers with it in setupWindow, sets
 * itself as its view and flushes pending events in onResume, and detaches and unregisters in
 * clearCaches. Lifecycle, memory-pressure, activity-result and EventBus events are also passed on
 * to the presenter.
 */
package com.zenmelin.oao.module.game.story.game

import app.util.AppUtils
import android.content.ComponentCallbacks2
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import app.message.ChatHistoryLoader
import app.model4.ChatMessageItem
import com.bumptech.glide.Glide
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.AnswerCardStateResult
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.basic.GlobalGameActivity
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.island.dialog.VoteSeatNumView
import com.zenmelin.oao.util.SdkInitializer
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.wolf.common.protocol.Auth
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import com.opensource.svgaplayer.SVGAVideoEntity
import report.ScriptRoomError
import app.event2.BalanceNotEnoughEvent
import app.event2.FirstDismissEvent
import app.event2.StoryClueDotRefreshEvent
import app.format.getOwnerAlertDisplayName
import app.format.getProfileDisplayName
import app.island.IslandMapper
import app.island.VoteData
import app.island.dialog.IslandVoteDialog
import app.island.dialog.VoteResultDialog
import kotlin.math.ceil
import app.live.dialog.LiveUserDetailEvent
import gameuser.GameUserCache
import app.base2.LifecycleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.MessageUtils
import app.payment.recharge.ChargeBottomSheet
import app.ui3.ServerTime
import app.model.RoomBgMapper
import app.game.story3.IslandGameRoom
import app.game.story3.MicPermissionBlock
import app.game.story3.VoiceReleaseBlock
import app.game.story3.RoomPresenter
import app.game.story3.ScriptLiveRoomView
import app.game.story3.SystemMonitorHelper
import app.game.story3.TextRoomFragment
import app.chat.mapper.SimpleRoom
import app.layer.ShareHelper
import app.game.story.StoryRoomPresenter
import app.story.RoomEventListener
import app.story.RoomManager
import app.story.view.GameRoomPresenter
import app.story.view.StoryAnimationView
import textroom.EndGameRequestDialog
import app.util2.LogUtils
import app.util2.ToastUtil

/**
 * The base presenter comes from createPresenter as a StoryRoomPresenter, but setupWindow and the
 * memory handlers cast it to GameRoomPresenter, so it must also be one.
 */
class ScriptMainActivity : GlobalGameActivity<LifecycleView>(), StoryAnimationView, RoomEventListener {

    companion object

    /**
     * Null before setupWindow picks a presenter and again after clearCaches. Every use goes
     * through a safe call or a type check, so events that arrive outside that window do nothing.
     */
    @JvmField
    var roomPresenter: RoomPresenter? = null

    /**
     * Passes the loaded background bitmap, SVGA entity or error straight to the presenter, which
     * decides what to show.
     */
    override fun onAnimationLoaded(bg: Bitmap?, svga: SVGAVideoEntity?, error: Throwable?) {
        roomPresenter?.onBackgroundLoaded(bg, svga, error)
    }

    override fun onCommentShown(audienceClickable: Boolean, storyComment: StoryCommentResponse?, from: String?) {
        roomPresenter?.showStoryComment(audienceClickable, storyComment, from)
    }

    override fun onNoteList(message: Oao.SNoteList) {
        // Messages whose roomNo is not the current RoomManager.roomNo are ignored. Most handlers
        // below open with the same guard before forwarding.
        if (RoomManager.roomNo != message.roomNo) {
            return
        }
        roomPresenter?.onNoteList(message)
    }

    override fun onRoomMessage(value: Room.SRoomMessage?) {
        // A null message gives a null roomNo here. It fails the comparison whenever
        // RoomManager.roomNo is non-null, so nothing is forwarded in that case.
        if (value?.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onRoomMessage(value)
    }

    override fun onOwnerMonitorAlert(msg: Oao.OwnerMonitorAlert) {
        // No room check here. The alert is always shown with the current room's number, game id
        // and whether this user owns the room.
        SystemMonitorHelper.showMonitorAlert(
                RoomManager.roomNo, msg.ownerId, getOwnerAlertDisplayName(msg),
                RoomManager.isSelfOwner(), RoomManager.gameId
        )
    }

    override fun onResultCode(code: Int) {
    }

    override fun onIncompleteStoryList(message: Oao.SIncompleteStoryList) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onIncompleteStoryList(message)
    }

    override fun onCustomizeScript(message: Room.SCustomizeScript) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        // Only island rooms handle custom scripts. Other presenter types ignore the message.
        val template = roomPresenter
        if (template is IslandGameRoom) {
            val script = RoomManager.roomInfo?.statusInfo?.script
            // When the room info holds no script, nothing is applied, rebound or sent.
            if (script != null) {
                // The current script is copied with the message's question and answer and marked
                // custom, then stored through RoomManager.applyScript.
                RoomManager.applyScript(
                        script.toBuilder().setQuestion(message.question).setCustom(true)
                                .setAnswer(message.answer).build()
                )
                template.scriptInfoLayout?.bindScript(template.activity.supportFragmentManager, RoomManager.script)
                // The script is read again after applyScript, so the outgoing change carries what
                // RoomManager actually stored rather than the locally built copy.
                val newScript = RoomManager.roomInfo?.statusInfo?.script
                if (newScript != null) {
                    // Played markers are cleared on all seats before the change is broadcast,
                    // because the script is new.
                    template.seatLayout?.updatePlayed(emptyList())
                    val change = Oao.SChangeScript.newBuilder().setRoomNo(RoomManager.roomNo).setScript(newScript)
                            .build()
                    // Island rooms both apply the script locally and send it as an SChangeScript.
                    // onChangeScript below handles the incoming form of that message.
                    template.sendChangeScript(change)
                }
            }
        }
    }

    override fun onChangeScript(message: Oao.SChangeScript) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onScriptChanged(message)
    }

    override fun onKeyPointOpen(message: Oao.SKeyPointOpen) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onKeyPointOpen(message)
    }

    override fun onAdvScriptChanged(message: Oao.SAdvScriptChanged) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onAdvScriptChanged(message)
    }

    override fun onViewerInfo(message: Room.SViewerInfo) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.showViewerPopup(message)
    }

    override fun onUidCardInfo(message: Room.SUidCardInfo) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        val template = roomPresenter
        // Card info is applied only for island rooms. Any open card display dialog is closed first
        // so it cannot show the old card set.
        if (template is IslandGameRoom) {
            template.cardDisplayDialog?.takeIf { it.isShowing }?.dismiss()
            val uploadConfig = RoomManager.uploadConfig
            val onSeat = template.seatLayout?.selfSeated == true
            val activity = template.activity
            // A count of zero means dealing was cancelled. Only seated non-owners get the toast,
            // and the room's cards, its dealt flag and every seated player's opened flag and
            // idName are cleared.
            if (message.uidCardsCount == 0) {
                if (onSeat && !RoomManager.isSelfOwner()) {
                    activity.showToast("房主已取消系统自动发牌")
                }
                template.idCards = null
                template.refreshIdCards()
                template.cardsDealt = false
                template.seatLayout?.players?.forEach {
                    it.cardOpened = false
                    it.idName = null
                }
                // The owner keeps the vertical menu, refreshed with cards not dealt. Everyone else
                // loses both the menu and the card badge.
                if (RoomManager.isSelfOwner()) {
                    template.verticalMenu?.setVisibleIf(true)
                    template.verticalMenu?.refreshMenu(false, uploadConfig.canVote)
                } else {
                    template.verticalMenu?.setVisibleIf(false)
                    template.cardBadge?.setVisibleIf(false)
                }
            } else {
                // Dealt path: cardsDealt is set and the settings dialog is closed before the new
                // id cards are mapped and shown.
                template.cardsDealt = true
                template.cardSettingDialog?.takeIf { it.isShowing }?.dismiss()
                template.idCards = message.idCardsList.map { IslandMapper.mapIdCard(it) }
                template.refreshIdCards()
                // Each uid card updates the user on the matching seat. Uids with no seat avatar
                // are skipped.
                message.uidCardsList.forEach {
                    val user = template.seatLayout?.findAvatarByUid(it.uid)?.user
                    if (user != null) {
                        user.idName = it.idName
                        user.cardOpened = it.opened
                    }
                }
                if (onSeat) {
                    // Only seated users see the card panel, opened with 1 for non-owners and 0 for
                    // the owner.
                    template.showCardPanel(if (!RoomManager.isSelfOwner()) 1 else 0)
                }
                if (RoomManager.isSelfOwner()) {
                    template.verticalMenu?.setVisibleIf(true)
                    template.verticalMenu?.refreshMenu(true, uploadConfig.canVote)
                    activity.showToast("卡片发放成功")
                } else {
                    template.verticalMenu?.setVisibleIf(false)
                    // Non-owners see the card badge only while they are seated.
                    template.cardBadge?.setVisibleIf(onSeat)
                }
            }
        }
    }

    override fun isLiveMainPage(): Boolean {
        return true
    }

    override fun onChangeHost(message: Live.SChangeHost) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onLiveHostChanged(message)
    }

    override fun onTimeout() {
    }

    override fun setupWindow(savedInstanceState: Bundle?): Boolean {
        val f = RoomManager.roomInfo
        // The branches are checked in order, so an HGD game type wins over media type. For
        // example, an HGD room with MEDIA_TXT still gets an IslandGameRoom.
        roomPresenter = when {
            RoomManager.gameType == Defined.GameType.HGD -> IslandGameRoom(this, supportFragmentManager, getPresenter() as GameRoomPresenter)
            f?.mediaType == Defined.MediaType.MEDIA_TXT -> TextRoomFragment(this, supportFragmentManager, getPresenter() as GameRoomPresenter)
            f?.mediaType == Defined.MediaType.MEDIA_AUDIO -> ScriptLiveRoomView(this, supportFragmentManager, getPresenter() as GameRoomPresenter)
            else -> null
        }
        // No matching room type: the user sees a toast, the error is reported, the live SDK is
        // reset, the socket is pointed back at the home server and the activity finishes.
        // Returning false skips super.setupWindow, so no layout or registration happens.
        if (roomPresenter == null) {
            showToast("房间类型错误，请重试")
            SdkInitializer.reportException(this, ScriptRoomError("script room type error"))
            AgoraLiveManager.getInstance().reset(true)
            SocketConnector.connectHomeServer(this)
            finish()
            return false
        }
        // Registered here, removed by RoomManager.unregister in clearCaches.
        RoomManager.register()
        return super.setupWindow(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // Falls back to an empty live layout when no presenter was chosen.
        return roomPresenter?.getLayoutId() ?: R.layout.layout_live_empty
    }

    // The room's listeners are set by its RoomPresenter in onContentChanged.
    override fun initListener() {
    }

    override fun hideLoading() {
    }

    override fun onHostChange(message: Room.SHostChange) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onRoomHostChanged(message)
    }

    override fun onNotifyEndGameRequest(message: Oao.SNotifyEndGameRequest) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        val template = roomPresenter
        // Only text rooms show the end-game request dialog.
        if (template is TextRoomFragment) {
            // The offset is divided by 1000 and rounded up to whole seconds. For example, 2500
            // becomes 2.5, which becomes 3, so a partial second still counts as one.
            val seconds = ceil(ServerTime.getTimeOffset(message.endTime) / 1000.0).toInt()
            EndGameRequestDialog(template.activity, seconds).showDialog()
        }
    }

    override fun showPlaceholder(text: String?) {
        roomPresenter?.showPlaceholder(text)
    }

    override fun onPlayerExtraChanged(message: Oao.SPlayerExtraChanged) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onPlayerExtraChanged(message)
    }

    override fun onHisClue(message: Oao.SHisClue) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onHistoryClue(message)
    }

    override fun onGameResult(message: Oao.SGameResult) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onGameResult(message)
    }

    override fun onTagChanged(value: String?, success: Boolean) {
        // Loading is dismissed whether the tag change worked or not. Failure shows the returned
        // text as a toast.
        dismissLoading()
        if (success) ToastUtil.showRatingThanks(R.drawable.icon_xing_big)
        else showToast(value)
    }

    override fun onMute(message: Room.SMute) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        val template = roomPresenter
        // Island rooms update the seat's mute icon and the shared mutedUids set, whose add and
        // remove calls receive the target uid as given.
        if (template is IslandGameRoom) {
            template.seatLayout?.findAvatarByUid(message.targetUid)?.setMute(message.mute)
            if (message.mute) {
                template.mutedUids.add(message.targetUid)
            } else {
                template.mutedUids.remove(message.targetUid)
            }
            // The rest of this block runs only when the muted or unmuted user is the current user.
            if (AppUtils.isCurrentUser(message.targetUid)) {
                template.selfMuted = message.mute
                template.refreshMuteState()
                val activity = template.activity
                if (message.mute) {
                    if (!RoomManager.isSelfOwner()) {
                        activity.showToast("你已被房主禁言")
                    }
                    template.micButton?.setImageResource(R.drawable.btn_island_mai_no)
                    // While muted, the mic icon shows the off image and the microphone state is
                    // set with false as the last argument, whatever micOpen holds.
                    template.setMicrophoneState(template.seatLayout?.selfSeated == true, template.micOpen, false)
                } else {
                    if (!RoomManager.isSelfOwner()) {
                        activity.showToast("禁言状态已解除")
                    }
                    // After unmuting, a seated user gets the icon that matches micOpen and the
                    // state call with true. A user without a seat passes false for both seated and
                    // the last argument.
                    if (template.seatLayout?.selfSeated == true) {
                        if (template.micOpen) {
                            template.micButton?.setImageResource(R.drawable.btn_island_mai)
                        } else {
                            template.micButton?.setImageResource(R.drawable.btn_island_mai_no)
                        }
                        template.setMicrophoneState(true, template.micOpen, true)
                    } else {
                        template.setMicrophoneState(false, template.micOpen, false)
                    }
                }
            }
        }
        // Text rooms keep the same mutedUids and selfMuted bookkeeping but only show toasts, with
        // no mic button handling.
        if (template is TextRoomFragment) {
            template.seatLayout?.setMute(message.targetUid, message.mute)
            if (message.mute) {
                template.mutedUids.add(message.targetUid)
            } else {
                template.mutedUids.remove(message.targetUid)
            }
            if (AppUtils.isCurrentUser(message.targetUid)) {
                template.selfMuted = message.mute
                template.refreshMuteState()
                if (message.mute) {
                    if (!RoomManager.isSelfOwner()) {
                        template.activity.showToast("你已被房主禁言")
                    }
                } else {
                    if (!RoomManager.isSelfOwner()) {
                        template.activity.showToast("禁言状态已解除")
                    }
                }
            }
        }
    }

    override fun onOaoMessage(message: Oao.SOaoMessage) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onOaoMessage(message)
    }

    override fun onVoteResult(message: Room.SVoteResult) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        val template = roomPresenter
        // Vote results are shown only for island rooms. Any open vote or result dialog is closed
        // before the new result appears.
        if (template is IslandGameRoom) {
            template.voteDialog?.takeIf { it.isShowing }?.dismiss()
            template.voteResultDialog?.takeIf { it.isShowing }?.dismiss()
            // An empty vote list only shows a toast, with no result dialog.
            if (message.voteEntriesCount == 0) {
                template.activity.showToast("没有人投票哦~")
            } else {
                // The first position is left out of the result. If seatLayout or positions is
                // null, the handler returns without a dialog.
                val positions = template.seatLayout?.positions?.drop(1)?.toMutableList() ?: return
                // 房主不高亮；非房主只高亮第一个与自己相关的座位（-466603 为高亮色）
                var skipHighlight = RoomManager.isSelfOwner()
                val voteData = ArrayList<VoteData>(positions.size)
                for (position in positions) {
                    // Each seat looks up the entry whose toUid is its user's uid. A seat nobody
                    // voted for gets null seats.
                    val entry = message.voteEntriesList.firstOrNull { it.toUid == position.user?.uid }
                    // Voter uids map to seats among the same positions. Voters with no matching
                    // seat are dropped.
                    val seats = entry?.fromUidsList?.mapNotNull { uid ->
                        positions.firstOrNull { it.user?.uid == uid }
                    }?.map { voter ->
                        val user = voter.user
                        // An item is highlighted only while skipHighlight is still false and the
                        // voter's user is null or is self. For example, a non-owner who voted for
                        // seat 5 sees their own seat number highlighted under seat 5, and every
                        // later item gets -1.
                        val color = if (skipHighlight || (user != null && !user.isSelf)) {
                            -1
                        } else {
                            skipHighlight = true
                            -466603
                        }
                        VoteSeatNumView.SeatNumItem(voter.seatNum.toString(), color)
                    }
                    // In local env this abstain item is built for every position, also where seats
                    // is non-null, so it can set skipHighlight before a later position is reached.
                    // Elsewhere it is an empty list.
                    val abstain = if (AppController.get().isLocalEnv()) {
                        val user = position.user
                        val color = if (skipHighlight || (user != null && !user.isSelf)) {
                            -1
                        } else {
                            skipHighlight = true
                            -466603
                        }
                        listOf(VoteSeatNumView.SeatNumItem("弃", color))
                    } else {
                        emptyList()
                    }
                    // A seat with no vote entry shows the abstain list instead of voter seats.
                    voteData.add(VoteData(position.seatNum, position.user, seats ?: abstain))
                }
                val dialog = VoteResultDialog(template.activity, voteData)
                // The dialog is stored on the room so the next result or vote can close it.
                template.voteResultDialog = dialog
                dialog.showDialog()
            }
        }
    }

    override fun onMakefun(message: Item.SMakefun) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onMakefunReceived(message)
    }

    override fun onShareStateChanged(message: Oao.SShareStateChanged) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onShareStateChanged(message)
    }

    override fun onRoomClosed() {
    }

    override fun createPresenter(): LifecycleView {
        return StoryRoomPresenter(this)
    }

    override fun onLeaveRoom(message: Room.SLeaveRoom) {
        if (RoomManager.roomNo != message.roomNo) {
            return
        }
        roomPresenter?.onRoomLeft(message)
    }

    override fun onOwnerCanEndGame(message: Oao.SOwnerCanEndGame) {
        if (RoomManager.roomNo != message.roomNo) {
            return
        }
        roomPresenter?.onOwnerCanEndGame(message)
    }

    override fun onUidPlayed(message: Oao.SUidPlayed) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onUidPlayed(message)
    }

    override fun onRoomReset() {
    }

    override fun onStatusStart(message: Oao.SStatusStart) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onStatusStart(message)
    }

    override fun clearCaches() {
        ChatHistoryLoader.lastMessageId = -1
        ChatHistoryLoader.historyCache.clear()
        RoomManager.setView(null)//注销引用
        RoomManager.unregister()
        SessionManager.currentGameType = 0
        // The presenter gets onNoData before the reference is dropped. After that, every handler's
        // safe call does nothing.
        roomPresenter?.onNoData()
        roomPresenter = null
        GameUserCache.clear()
        ShareHelper.release()
        SessionManager.clearLatestGame()
        // The base clearCaches runs last, after the room-specific state is gone.
        super.clearCaches()
    }

    override fun onAskHint(message: Oao.SAskHint) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onAskHint(message)
    }

    override fun onLiveFinish(message: Live.SLiveFinish) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        val rootAdapter = roomPresenter
        if (rootAdapter != null) {
            if (!message.ownerLeave) {
                // Both branches reset room state. Only when ownerLeave is true does the user also
                // get a toast (non-owners only), every activity but main and purchase is finished,
                // RoomManager is reset and the socket goes back to the home server.
                RoomPresenter.resetRoomState(rootAdapter)
            } else {
                RoomPresenter.resetRoomState(rootAdapter)
                if (!RoomManager.isSelfOwner()) {
                    rootAdapter.activity.showToast("房主离开房间，房间关闭")
                }
                // All other activities close except main and purchase. The room state is then
                // reset and the socket reconnects to the home server using the application
                // context, because this activity may already be finishing.
                ActivityStack.getInstance().finishAllExceptMainAndPurchase()
                RoomManager.reset()
                SocketConnector.connectHomeServer(AppController.getContext())
            }
        }
    }

    override fun onJoinRoom(message: Live.SJoinRoom) {
        if (RoomManager.roomNo != message.roomNo) {
            return
        }
        roomPresenter?.onJoinRoom(message)
    }

    override fun onLoginValidated(value: Auth.SValidateLogin, background: Boolean) {
        // Both the validation result and the background flag are ignored. The presenter is only
        // told that authentication succeeded.
        roomPresenter?.onAuthSuccess()
    }

    override fun getRoomInfo(): String = RoomManager.roomNo

    override fun onMicrophoneManage(manage: Room.SMicrophoneManage) {
        if (manage == null || manage.roomNo != RoomManager.roomNo) return
        roomPresenter?.onMicrophoneManage(manage)
    }

    fun performDelayedAction() {
        // Asks for RECORD_AUDIO with an explanation. The returned callback replaces any earlier
        // one in permissionCallback. Here MicPermissionBlock fills the refusal slot and
        // VoiceReleaseBlock the granted slot, the same order the lambdas use below.
        permissionCallback = MessageUtils.requestPermissions(
                this, arrayOf("android.permission.RECORD_AUDIO"),
                "语音模式功能正常使用必须获取麦克风权限，请务必同意，否则将无法正常使用该功能",
                MicPermissionBlock(this, false, true), VoiceReleaseBlock(this)
        )
    }

    /**
     * Refusal only shows a toast here. Unlike performDelayedAction, no refused action runs.
     */
    fun requestMicPermissionThen(onGranted: () -> Unit) {
        // Same request and explanation as performDelayedAction. A refusal only points the user to
        // settings, and a grant runs the given callback.
        permissionCallback = MessageUtils.requestPermissions(
                this, arrayOf("android.permission.RECORD_AUDIO"),
                "语音模式功能正常使用必须获取麦克风权限，请务必同意，否则将无法正常使用该功能",
                { showToast("语音模式功能正常使用必须获取麦克风权限否则将无法正常使用，请在设置中开启麦克风权限！") },
                { onGranted() }
        )
    }

    override fun onReadyOne(message: Room.SReadyOne) {
        if (RoomManager.roomNo != message.roomNo) {
            return
        }
        roomPresenter?.onReadyOne(message)
        // After forwarding, a ready change for the current user also stores the action as
        // selfReady and refreshes the ready button.
        if (message.uid == UserSession.getInstance().userId) roomPresenter?.let { it.selfReady = message.action; it.refreshReadyButton() }
    }

    override fun onDisconnected() {
        // The user sees a reconnecting toast before the presenter reacts. onConnected below shows
        // the matching toast.
        showToast("断线重连数据恢复中~")
        roomPresenter?.onDisconnected()
    }

    override fun onUserStatus(message: Oao.SUserStatus) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onUserStatus(message)
    }

    override fun onBestStory(message: Oao.SBestStory) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onBestStory(message)
    }

    override fun onGameStart(message: Oao.SGameStart) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onGameStart(message)
    }

    override fun onRoomBgChanged(message: Room.SRoomBgChanged) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.let {
            // The mapped background is kept on the presenter and applied. The first argument is
            // true in every status except gaming.
            val mapper = RoomBgMapper.toRoomBg(message.roomBg)
            it.roomBackground = mapper
            it.setRoomBackground(it.oaoStatus != Oao.OaoStatus.OAO_STATUS_GAMING, mapper)
        }
    }

    override fun onSystemMessage(message: Room.SSystemMessageCommon?) {
        // As in onRoomMessage, a null message fails this check whenever RoomManager.roomNo is
        // non-null.
        if (message?.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onSystemMessage(message)
    }

    override fun onStartVote(message: Room.SStartVote) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        val template = roomPresenter
        // Vote dialogs open only in island rooms, only with at least one player uid after the
        // first, with time left on the server clock, and only while the game is running.
        if (template is IslandGameRoom) {
            template.voteDialog?.takeIf { it.isShowing }?.dismiss()
            val seconds = ServerTime.getRemainSeconds(message.endTime)
            // The first player is dropped here, just as the first position is dropped below, so
            // the two lists can be compared.
            val uids = template.seatLayout?.players?.map { it.uid }?.drop(1)
            if (!uids.isNullOrEmpty() && seconds > 0 && template.status == Oao.OaoStatus.OAO_STATUS_GAMING) {
                var targets = template.seatLayout?.positions?.drop(1) ?: return
                // When the counts differ, targets shrink to seats that are not the current user
                // and whose uid is in the player list. When they match, all positions after the
                // first are kept as they are.
                if (targets.size != uids.size) {
                    targets = targets.filter { !it.isSelf() && uids.contains(it.user?.uid) }
                }
                template.voteDialog?.takeIf { it.isShowing }?.dismiss()
                val dialog = IslandVoteDialog(template.activity, 1, template.roomPresenter, targets, null, seconds)
                // The dialog is stored so the next vote start or result can close it.
                template.voteDialog = dialog
                dialog.showDialog()
            }
        }
    }

    override fun onBuyClueResult(message: Oao.SBuyClueResult) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onBuyClueResult(message)
    }

    override fun onOnline(value: Room.SOnline) {
        if (value.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onOnlineUpdate(value)
    }

    override fun onRoomInfo(message: Oao.SRoomInfo, refresh: Boolean) {
        // No room check. Each room info also records the game type number and room number as the
        // latest game.
        roomPresenter?.onRoomInfo(message, refresh)
        val simpleRoom = SimpleRoom(message.gameType.number, message.roomNo)
        SessionManager.saveLatestGame(simpleRoom)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Share results are handled before the presenter sees the same request code.
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
        roomPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super is not called, so the presenter alone decides what back does, including whether
        // the screen closes.
        roomPresenter?.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        ToastUtil.showToastIfReady("余额不足，请充值")
        val sheet = ChargeBottomSheet()
        // The tag includes the user id, so each user gets a separately tagged sheet.
        sheet.show(supportFragmentManager, "charge_bottom_${UserSession.getInstance().userId}")
    }

    override fun onConnected() {
        showToast("经过抢修，已重连成功...")
        roomPresenter?.onConnected()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        roomPresenter?.onContentChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstDismissEvent(event: FirstDismissEvent) {
        roomPresenter?.onProfileUpdate(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUserDetailEvent(event: LiveUserDetailEvent) {
        roomPresenter?.onPopupAction(event)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Glide's caches are trimmed and the game presenter's disposables cleared on every
        // low-memory call.
        Glide.get(this).onLowMemory()
        (getPresenter() as GameRoomPresenter?)?.compositeDisposable?.clear()
        LogUtils.debugFormat("ScriptMain", "ScriptMain onLowMemory() called")
    }

    override fun onPause() {
        // Popups are closed before the base pause runs.
        roomPresenter?.dismissPopups()
        super.onPause()
    }

    /**
     * Stores the current room number under the given preference key.
     */
    private fun saveLatestGame(key: String) {
        val roomNo = RoomManager.roomNo
        ProfileStorageUtil.prefs.putString(key, roomNo)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        roomPresenter?.onSceneReset()
        // In match mode the room is always saved as the latest game. Otherwise only text and audio
        // rooms are. Any other media type returns early, and only an HGD room among those is saved
        // under the island key. For example, a non-match HGD room with neither media type writes
        // only the island key.
        if (!RoomManager.matchMode) {
            if (RoomManager.roomInfo?.mediaType != Defined.MediaType.MEDIA_TXT && RoomManager.roomInfo?.mediaType != Defined.MediaType.MEDIA_AUDIO) {
                if (RoomManager.gameType == Defined.GameType.HGD) {
                    ProfileStorageUtil.prefs.putString("user_latest_island_game_no", RoomManager.roomNo)
                }
                return
            }
        }
        saveLatestGame("user_latest_game_no")
    }

    override fun onResume() {
        super.onResume()
        // The view is set before pending events are flushed, so queued room events reach this
        // activity.
        RoomManager.setView(this)//设置引用
        RoomManager.flushPending()
    }

    override fun onSaveInstanceState(optionBundle: Bundle) {
        // Share state is written into the bundle before the base class saves its own.
        ShareHelper.saveInstanceState(optionBundle)
        super.onSaveInstanceState(optionBundle)
    }

    override fun onStop() {
        // Countdowns are ended whenever the activity stops, before the base stop runs.
        roomPresenter?.onCountdownEnd()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryClueDotRefreshEvent(event: StoryClueDotRefreshEvent) {
        roomPresenter?.onRoomEventReceived(event)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).onTrimMemory(level)
        // Disposables are always cleared in onLowMemory, but here only at TRIM_MEMORY_BACKGROUND
        // or a more severe level.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            (getPresenter() as GameRoomPresenter?)?.compositeDisposable?.clear()
        }
        // The presenter and the game overlay get the trim level after Glide and the disposables.
        roomPresenter?.onTrimMemory(level)
        gameOverlay?.trimMemory(level)
        LogUtils.debugFormat("ScriptMain", "ScriptMain onTrimMemory($level) called")
    }

    override fun onRoomPassword(message: Room.SRoomPwd) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onRoomPasswordChanged(message)
    }

    override fun onNoteChanged(message: Oao.SNoteChanged) {
        if (RoomManager.roomNo != message.roomNo) {
            return
        }
        roomPresenter?.onNoteChanged(message)
    }

    override fun onGameEnd(message: Oao.SGameEnd) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onGameEnd(message)
    }

    override fun onClueList(message: Oao.SClueList) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onClueList(message)
    }

    override fun onRecallMsg(message: Oao.SRecallMsg) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        roomPresenter?.onRecallMessage(message)
    }

    override fun onOwnerFinishRead(message: Oao.SOwnerFinishRead) {
        if (RoomManager.roomNo != message.roomNo) {
            return
        }
        roomPresenter?.onOwnerFinishRead(message)
    }

    override fun onPublishedUid(message: Room.SPublishedUid) {
        if (message.roomNo != RoomManager.roomNo) {
            return
        }
        val template = roomPresenter
        // Card publication is handled only for island rooms.
        if (template is IslandGameRoom) {
            val view = template.seatLayout?.findAvatarByUid(message.uid)
            if (view != null) {
                // The seat's user is marked as having an open card even when the seat is the
                // current user's.
                view.position?.user?.cardOpened = true
                if (view.position?.isSelf() == false) {
                    // For other users' seats, a type 16 chat item names the player and seat. A
                    // missing name gives an empty string and a missing seat gives 0.
                    val adapter = template.messageAdapter
                    if (adapter != null) {
                        val time = AppController.get().systemCurrentTime
                        val name = view.position?.user?.let { getProfileDisplayName(it) } ?: ""
                        val seatNo = view.position?.seatNum ?: 0
                        val item = ChatMessageItem()
                        item.type = 16
                        item.content = "房主已公开" + name + "(" + seatNo + "号)玩家的卡片"
                        item.timeStamp = time
                        adapter.addData(item)
                    }
                }
            }
            // The badge is shown even when no seat avatar matched the uid.
            template.cardBadge?.badgeHelper?.setVisible(true)
            val dialog = template.cardDisplayDialog?.takeIf { it.isShowing }
            if (dialog != null) {
                val listAdapter = dialog.adapter
                // An open card display dialog updates only the row with the published uid. If no
                // row matches, the dialog is left alone.
                val index = listAdapter.data.indexOfFirst { it.uid == message.uid }
                if (index != -1) {
                    listAdapter.getItem(index)?.cardOpened = true
                    listAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onAnswerStateLoaded(success: Boolean, refresh: Boolean, result: AnswerCardStateResult?, message: String?) {
        // The answer-card state load result is passed to the presenter's buy-clue handling
        // unchanged.
        roomPresenter?.handleBuyClueResult(success, refresh, result, message)
    }

    override fun onGameStart() {
    }
}
