/*
 * Hosts the spy game room screen. It builds a room presenter from the game type held in the shared
 * SpyGameState, then passes room, seat, microphone, status and chat messages from the socket layer
 * to that presenter and its seat layout. Room event handlers such as onJoinRoom and onLeaveRoom
 * first drop messages whose roomNo differs from SpyGameState.roomNo. They then return early when
 * mPresenter is null, so messages that arrive after releaseResources do nothing. setupWindow
 * registers SpyGameState, onResume attaches this activity as its view and flushes pending work,
 * and releaseResources detaches, unregisters and resets it.
 */
package com.zenmelin.oao.module.game.spy

import app.base2.LifecycleView
import app.util.AppUtils
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import app.clue.ClueSelection
import com.bumptech.glide.Glide
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.basic.GlobalGameActivity
import com.zenmelin.oao.module.game.spy.widgets.SpyRoomAvatarView
import com.zenmelin.oao.util.SdkInitializer
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.wolf.common.protocol.Auth
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Spy
import com.opensource.svgaplayer.SVGAVideoEntity
import report.ScriptRoomError
import org.greenrobot.eventbus.Subscribe
import app.event2.BalanceNotEnoughEvent
import app.event2.FirstDismissEvent
import app.format.getProfileDisplayName
import app.format.getProtocolUserDisplayName
import gameuser.GameUserCache
import app.model3.GameUserConverter
import app.live.dialog.LiveUserDetailEvent
import app.live.dialog.PositionDialogs
import app.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import app.payment.recharge.ChargeBottomSheet
import app.model.RoomBgMapper
import app.message.ChatHistoryLoader
import app.chat.mapper.SimpleRoom
import app.rtc.EventDispatcher
import app.layer.ShareHelper
import game.room.ui.SpyRoomPresenter as SpyGamePresenterImpl
import app.config.SpyAvatarView
import app.config.SpyRoomView
import app.config.SpyGameState
import app.config.SpyRoomListener
import app.config.SpyRoomPresenter
import app.util2.LogUtils
import app.util2.ToastUtil

/**
 * Serves both as the avatar view, passing avatar text on to the presenter, and as the room
 * listener that receives decoded protocol messages. It overrides the setup and release hooks of
 * GlobalGameActivity.
 */
class SpyMainActivity : GlobalGameActivity<LifecycleView>(),
    SpyAvatarView,
    SpyRoomListener {

    companion object

    /**
     * Set only in setupWindow, and only for the SPY game type; releaseResources clears it. While
     * it is null, the handlers that use it do nothing.
     */
    var mPresenter: SpyRoomPresenter? = null

    override fun isLiveMainPage() = true

    override fun onRoomInfo(msg: Spy.SRoomInfo, isUpdate: Boolean) {
        // selfJoin = true marks a live server update. The replay of cached SpyGameState.roomInfo
        // in onPostCreate passes false instead. The game type number and room number are saved as
        // the latest game, which releaseResources clears again.
        mPresenter?.onRoomInfoUpdate(msg, selfJoin = true)
        SessionManager.saveLatestGame(SimpleRoom(msg.gameType.number, msg.roomNo))
    }

    override fun onResultCode(code: Int) {
    }

    override fun showAvatarMessage(pwd: String?, currentCount: String?, isVoting: Boolean) {
        mPresenter?.updateScriptInfo(pwd, currentCount, isVoting)
    }

    override fun setupWindow(savedInstanceState: Bundle?): Boolean {
        val roomType = SpyGameState.gameType
        // Only Defined.GameType.SPY yields a presenter. Any other type leaves mPresenter null and
        // takes the abort path below.
        mPresenter = when (roomType) {
            // The base presenter from createPresenter is cast to SpyRoomView and passed in.
            Defined.GameType.SPY -> SpyRoomPresenter(this, supportFragmentManager, getPresenter() as SpyRoomView?)
            else -> null
        }
        // On failure the activity shows a toast, reports a ScriptRoomError, resets the Agora live
        // manager, reconnects to the home server and finishes. It returns false, so
        // super.setupWindow is not run and SpyGameState is not registered.
        if (mPresenter == null) {
            showToast("房间类型错误，请重试")
            SdkInitializer.reportException(this, ScriptRoomError("script room type error"))
            AgoraLiveManager.getInstance().reset(true)
            SocketConnector.connectHomeServer(this)
            finish()
            return false
        }
        // Registered here, removed by SpyGameState.unregister in releaseResources.
        SpyGameState.register()
        // Reached only once a presenter exists.
        return super.setupWindow(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // setupWindow assigns mPresenter before this is read. The spy room layout is chosen only
        // when a presenter was built; otherwise the empty live layout is used.
        return when {
            mPresenter != null -> R.layout.layout_spy_game_room
            else -> R.layout.layout_live_empty
        }
    }

    override fun getRoomInfo(): String {
        return SpyGameState.roomNo
    }

    override fun createPresenter(): BasePresenter<*, *> {
        return SpyGamePresenterImpl(this)
    }

    override fun initListener() {
    }

    override fun onLoginValidated(authInfo: Auth.SValidateLogin, isReconnect: Boolean) {
        mPresenter?.onReconnected()
    }

    override fun releaseResources() {
        // Sets the shared chat history's last message id to -1 and empties its cache, so the next
        // room does not see this room's entries.
        ChatHistoryLoader.lastMessageId = -1
        ChatHistoryLoader.historyCache.clear()
        // SpyGameState stops holding this activity before it is unregistered and reset.
        SpyGameState.setView(null)
        SpyGameState.unregister()
        SpyGameState.reset()
        SessionManager.currentGameType = 0
        // The presenter is released and nulled before super.releaseResources, so later callbacks
        // stop at the null guards.
        mPresenter?.release()
        mPresenter = null
        GameUserCache.clear()
        ShareHelper.release()
        SessionManager.clearLatestGame()
        super.releaseResources()
    }

    override fun onReadyOne(msg: Room.SReadyOne) {
        if (SpyGameState.roomNo != msg.roomNo) return
        val view = mPresenter ?: return
        // Ready changes only touch the seat UI and chat while no game is in progress.
        if (!SpyGameState.isGameInProgress()) {
            view.seatLayout?.let { layout ->
                val container = layout.seatContainer
                if (container.childCount != 0) {
                    // avatars are tagged with their user id
                    val avatar: SpyRoomAvatarView? = container.findViewWithTag(msg.uid)
                    // findViewWithTag returns null when the user has no avatar in the container,
                    // and then the avatar is left alone.
                    if (avatar != null) {
                        // msg.action true marks the user as ready: the avatar shows waiting and a
                        // ready line is posted to chat. false refreshes the avatar's normal
                        // status.
                        if (msg.action) {
                            avatar.markWaiting()
                        } else {
                            avatar.refreshStatus()
                        }
                    }
                }
            }
            if (msg.action) {
                val user = view.seatLayout?.findUser(msg.uid)
                if (user != null) {
                    view.chatFragment?.addPlainMessage(0, "${getProfileDisplayName(user)} 已准备", getProfileDisplayName(user))
                }
            }
            // For the current user, the controls follow seat and ready state. Seated and ready
            // shows operate, seated and not ready shows want-to-play, and not seated shows join.
            // For example, action = false while seated gives wantToPlay = true, join = false and
            // operate = false.
            if (AppUtils.isCurrentUserId(msg.uid)) {
                val seatedUser = view.seatLayout?.isSelfSeated() == true
                view.updateControlVisibility(
                    wantToPlay = seatedUser && !msg.action,
                    join = !seatedUser,
                    operate = seatedUser && msg.action
                )
            }
        }
    }

    override fun onJoinRoom(msg: Room.SJoinRoom) {
        if (SpyGameState.roomNo != msg.roomNo) return
        val view = mPresenter ?: return
        // Falls back to the raw userId when no display name can be built.
        val displayName = getProtocolUserDisplayName(msg.position.user) ?: msg.position.user.userId
        // A message with msg.back set posts no entry line to chat.
        when (msg.position.type) {
            Defined.PositionType.POSITION_SEAT -> if (!msg.back) {
                view.chatFragment?.addPlainMessage(0, "${displayName} 进入了房间", displayName)
            }

            Defined.PositionType.POSITION_AUDIENCE -> if (!msg.back) {
                view.chatFragment?.addPlainMessage(0, "${displayName} 进入房间围观", displayName)
            }

            else -> {}
        }
        // During a game, a seat join only refreshes the existing avatar with its mute state from
        // mutedUids. Outside a game, a new seat position is added instead.
        if (msg.position.type == Defined.PositionType.POSITION_SEAT) {
            val muted = view.mutedUids.contains(msg.position.user.userId)
            if (SpyGameState.isGameInProgress()) {
                view.seatLayout?.findAvatarView(msg.position.user.userId)?.let { avatar ->
                    avatar.user?.muted = muted
                    avatar.setup(avatar.position)
                }
            } else {
                view.seatLayout?.let { layout ->
                    val seat = GameUserConverter.fromPosition(msg.position)
                    seat.user?.muted = muted
                    layout.addPosition(seat)
                }
            }
        }
        // The seat count is refreshed for any non-audience position, while the viewer count is set
        // for every join.
        if (msg.position.type != Defined.PositionType.POSITION_AUDIENCE) {
            view.refreshSeatCount()
        }
        view.setViewerCount(msg.viewerNum)
    }

    override fun onLeaveRoom(msg: Room.SLeaveRoom) {
        if (SpyGameState.roomNo != msg.roomNo) return
        val view = mPresenter ?: return
        val isSelf = AppUtils.isCurrentUserId(msg.userId)
        // A kicked current user gets a toast and skips the seat handling below.
        if (msg.isKick && isSelf) {
            view.activity.showToast("你被踢了~")
        } else if (msg.position.type == Defined.PositionType.POSITION_SEAT) {
            // While waiting or finished, the seat is removed. During a game, a plain leave keeps
            // the seat and calls setSpeaking(userId, true), and only a kick removes it.
            when (view.spyStatus) {
                Spy.SpyStatus.SPY_STATUS_WAITING -> {
                    view.seatLayout?.removeSeat(msg.userId)
                }

                Spy.SpyStatus.SPY_STATUS_GAME_FINISHED -> {
                    view.seatLayout?.removeSeat(msg.userId)
                }

                else -> {
                    if (SpyGameState.isGameInProgress()) {
                        if (!msg.isKick) {
                            view.seatLayout?.setSpeaking(msg.userId, true)
                        } else {
                            view.seatLayout?.removeSeat(msg.userId)
                        }
                    }
                }
            }
        }
        // The local mic permission flag is cleared whenever the current user leaves, kicked or
        // not.
        if (isSelf) {
            view.micAllowed = false
        }
        view.settingsButton?.setVisibleIf(view.isMeOnSeat)
        // Unlike onJoinRoom, the viewer count is updated here only when an audience member leaves.
        if (msg.position.type != Defined.PositionType.POSITION_AUDIENCE) {
            view.refreshSeatCount()
        } else {
            view.setViewerCount(msg.viewerNum)
        }
    }

    override fun onViewerInfo(msg: Room.SViewerInfo) {
        if (msg.roomNo != SpyGameState.roomNo) return
        val view = mPresenter ?: return
        view.showViewerPopup(msg)
    }

    override fun onDisconnected() {
        showToast("断线重连数据恢复中~")
        mPresenter?.onReconnecting()
    }

    override fun onConnected() {
        showToast("经过抢修，已重连成功...")
    }

    override fun onMute(msg: Room.SMute) {
        if (msg.roomNo != SpyGameState.roomNo) return
        val view = mPresenter ?: return
        view.onMuteChanged(msg)
        view.onMuteChanged(msg)
    }

    override fun onMicrophoneManage(msg: Room.SMicrophoneManage) {
        msg ?: return
        if (msg.roomNo != SpyGameState.roomNo) return
        val view = mPresenter ?: return
        when (msg.op) {
            // A user moved onto a seat: the position is converted, given its mute state from
            // mutedUids and added to the seat layout.
            Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE -> {
                val muted = view.mutedUids.contains(msg.toPosition.user.userId)
                val gamePosition = GameUserConverter.fromPosition(msg.toPosition)
                gamePosition.user?.muted = muted
                view.seatLayout?.addPosition(gamePosition)
                val gameUser = gamePosition.user
                // Controls, the mic icon and the RTC microphone change only when the seated user
                // is the current user.
                if (gameUser?.isSelf == true) {
                    if (SpyGameState.isGameInProgress()) {
                        view.updateControlVisibility(operate = true)
                    } else {
                        view.updateControlVisibility(
                            wantToPlay = view.spyStatus == Spy.SpyStatus.SPY_STATUS_WAITING
                        )
                    }
                    // The mic button shows the "no" drawable when the user is muted or the mic is
                    // not allowed.
                    if (view.muted || !view.micAllowed) {
                        view.seatLayout?.findAvatarView(msg.toPosition.user.userId)?.showActive()
                        view.micButton?.setImageResource(R.drawable.btn_island_mai_no)
                    } else {
                        view.seatLayout?.findAvatarView(msg.toPosition.user.userId)?.showInactive()
                        view.micButton?.setImageResource(R.drawable.btn_island_mai)
                    }
                    view.micButton?.setVisibleIf(true)
                    // updateMicrophone receives on-seat true, the local permission and the inverse
                    // of muted.
                    view.updateMicrophone(true, view.micAllowed, !view.muted)
                    LogUtils.debugWithTag("open yourself microphone local:${view.micAllowed} micro:${!view.muted}", "IslandGameRoomImpl")
                }
            }

            // A user sent back to the audience. For the current user, the mic request flag is
            // cleared, join is shown, the mic button is hidden and any server tips are shown as a
            // toast. The seat is removed whoever the user is.
            Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE -> {
                val user = GameUserConverter.fromDefinedUser(msg.targetUser)
                if (user.isSelf) {
                    view.micRequested = false
                    view.updateControlVisibility(join = true)
                    view.micButton?.setVisibleIf(false)
                    view.updateMicrophone(false, view.micAllowed, !view.muted)
                    LogUtils.debugWithTag("close yourself microphone local:${view.micAllowed} micro:${!view.muted}", "IslandGameRoomImpl")
                    if (!msg.tips.isNullOrEmpty()) {
                        view.activity.showToast(msg.tips)
                    }
                }
                view.seatLayout?.removeSeat(user.uid)
            }

            else -> {}
        }
        view.settingsButton?.setVisibleIf(view.isMeOnSeat)
        // viewerNum is optional in this message, so it is applied only when present.
        if (msg.hasViewerNum()) {
            view.setViewerCount(msg.viewerNum)
        }
        // The seat count changes only for these two ops.
        when (msg.op) {
            Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE,
            Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE -> {
                view.refreshSeatCount()
            }

            else -> {}
        }
    }

    override fun onMakefun(msg: Item.SMakefun) {
        if (msg.roomNo != SpyGameState.roomNo) return
        mPresenter?.handleMakefun(msg)
    }

    override fun onStatusStart(msg: Spy.SStatusStart) {
        if (msg.roomNo != SpyGameState.roomNo) return
        mPresenter?.let { view ->
            SpyGameState.status = msg.status
            view.onStatusChanged(msg, msg.status)
        }
    }

    override fun onRoomMessage(message: Room.SRoomMessage?) {
        // A null message yields a null roomNo, which never equals the non-null
        // SpyGameState.roomNo, so nothing is forwarded.
        if (message?.roomNo != SpyGameState.roomNo) return
        mPresenter?.onRoomMessage(message)
    }

    override fun onSpyMessage(msg: Spy.SSpyMessage) {
        if (msg.roomNo != SpyGameState.roomNo) return
        mPresenter?.onSpyMessage(msg)
    }

    override fun onSystemMessage(common: Room.SSystemMessageCommon?) {
        if (common?.roomNo != SpyGameState.roomNo) return
        mPresenter?.onSystemMessage(common)
    }

    override fun onGameStart() {
    }

    override fun onOnline(msg: Room.SOnline) {
        if (msg.roomNo != SpyGameState.roomNo) return
        mPresenter?.onUserOnlineChanged(msg)
    }

    override fun onRoomBgChanged(msg: Room.SRoomBgChanged) {
        if (msg.roomNo != SpyGameState.roomNo) return
        val view = mPresenter ?: return
        // The mapped background is always stored in roomBackground, but it is applied with enable
        // = true only while the spy status is waiting.
        val mapped = RoomBgMapper.toRoomBg(msg.roomBg)
        view.roomBackground = mapped
        view.setBackground(
            enable = view.spyStatus == Spy.SpyStatus.SPY_STATUS_WAITING,
            bg = mapped,
        )
    }

    override fun onRoomPassword(msg: Room.SRoomPwd) {
        if (msg.roomNo != SpyGameState.roomNo) return
        mPresenter?.onRoomPwdChanged(msg)
    }

    override fun onBackPressed() {
        // Back is acted on only when a loading helper exists and its handleBack returns false.
        // With no presenter or no loading helper, back does nothing.
        mPresenter?.let { presenter ->
            if (presenter.loadingHelper?.handleBack() == false) {
                val layout = presenter.scriptInfoLayout
                // collapse the expanded info panel before leaving
                if (layout != null && layout.currentPanelState == 2) {
                    // Collapses the panel to state 1 at the layout's minContentHeight. The panel
                    // is then no longer in state 2, so the next back press exits.
                    layout.updatePanelState(1, layout.minContentHeight, true)
                } else {
                    presenter.onExitClick()
                }
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Glide caches are trimmed and the room view's RxJava disposables are cleared, disposing
        // its subscriptions.
        Glide.get(this).onLowMemory()
        (presenter as SpyRoomView?)?.compositeDisposable?.clear()
        LogUtils.debugWithTag("ScriptMain onLowMemory() called", "ScriptMain")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).onTrimMemory(level)
        // Disposables and chat data are cleared only from level 40 up. Lower levels are just
        // passed on to Glide and gameOverlay.
        if (level >= 40) {
            (presenter as SpyRoomView?)?.compositeDisposable?.clear()
        }
        mPresenter?.let { view ->
            if (level >= 40) {
                view.loadingHelper?.updateMessageCount(level)
                view.chatFragment?.clearData()
            }
        }
        gameOverlay?.trimMemory(level)
        LogUtils.debugWithTag("ScriptMain onTrimMemory($level) called", "ScriptMain")
    }

    override fun onPause() {
        // Open presenter dialogs are dismissed before super.onPause.
        mPresenter?.dismissDialogs()
        super.onPause()
    }

    override fun onStop() {
        mPresenter?.let { view ->
            ClueSelection.unlockedIndices?.clear()
            ClueSelection.unlockedIndices = null
            ClueSelection.unlockAll = true
            view.loadingHelper?.close()
            val dialog = view.inputDialog
            // Only a showing dialog is dismissed, with dismissAllowingStateLoss because onStop may
            // run after state is saved. The reference is dropped either way.
            val showingDialog = if (dialog?.isDialogShowing() == true) dialog else null
            showingDialog?.dismissAllowingStateLoss()
            view.inputDialog = null
            PositionDialogs.dismissDialog()
        }
        super.onStop()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mPresenter?.let { view ->
            val roomInfo = SpyGameState.roomInfo
            if (roomInfo != null) {
                SessionManager.saveLatestGame(SimpleRoom(roomInfo.gameType.number, roomInfo.roomNo))
                view.onRoomInfoUpdate(roomInfo, selfJoin = false)
            }
            // The presenter is registered for RTC events only when an Agora channel already
            // exists.
            if (AgoraLiveManager.getInstance().rtcChannel != null) {
                EventDispatcher.register(view)
            }
            view.chatFragment?.addPlainMessage(
                0,
                "${UserSession.getInstance().user.nickname} 进入了房间",
                UserSession.getInstance().user.nickname
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The view is attached first, and then pending SpyGameState work is flushed.
        SpyGameState.setView(this)
        SpyGameState.flushPending()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // ShareHelper state goes into the bundle before the base class saves its own.
        ShareHelper.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUserDetailEvent(event: LiveUserDetailEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        // Shows a toast and then a charge bottom sheet whose tag includes the current user id.
        ToastUtil.showShortToast("余额不足，请充值")
        val bottom = ChargeBottomSheet()
        bottom.show(supportFragmentManager, "charge_bottom_${UserSession.getInstance().userId}")
    }

    override fun onAnimationLoaded(
        bitmap: Bitmap?,
        videoItem: SVGAVideoEntity?,
        error: Throwable?,
    ) {
        // An error takes priority over a bitmap, and a bitmap over a video. An error falls back to
        // setBackground(enable = true, bg = null). A bitmap is shown center-cropped, while an SVGA
        // video is restarted and aligned with FIT_START. Both fade in from alpha 0 over 1500 ms.
        mPresenter?.backgroundView?.let { view ->
            when {
                error != null -> {
                    mPresenter?.setBackground(enable = true, bg = null)
                }

                bitmap != null -> {
                    view.setImageBitmap(bitmap)
                    view.alpha = 0f
                    view.animate().alpha(1f).setDuration(1500).start()
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                videoItem != null -> {
                    view.stopAnimation(true)
                    view.setVideoItem(videoItem)
                    view.startAnimation()
                    view.scaleType = ImageView.ScaleType.FIT_START
                    view.alpha = 0f
                    view.animate().alpha(1f).setDuration(1500).start()
                }
            }
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // initViews runs once the content view is set, so the presenter works on the inflated
        // layout.
        mPresenter?.initViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstDismissEvent(event: FirstDismissEvent) {
        // Reports this event to the presenter's listener as a game end.
        mPresenter?.listener?.onGameEnd()
    }

    override fun onRoomReset() {
    }

    override fun onTimeout() {
    }

    override fun onShareStateChanged(resp: Oao.SShareStateChanged) {
    }

    override fun onAdvScriptChanged(resp: Oao.SAdvScriptChanged) {
    }

    override fun onRoomClosed() {
    }

}
