package app.live.room

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.event2.LiveAvatarAnimLayerEvent
import app.game.GameControl
import app.model3.GameSeatController
import app.model3.GameUserConverter
import app.game.GameRoomConfig
import app.game.story2.ListItemEvent
import extensions.MessageUtils
import app.gift.GiftSender2
import app.handlers.InputDialogFragment
import app.net.ActivityDialogClickListener
import app.live.dialog.LiveUserDetailEvent
import app.live.dialog.UserDetailDialog
import app.event.DispatchListener
import app.live.seat.FlightAnimator
import app.live.seat.SeatClickListener
import app.live.seat.SeatManager
import app.redpacket.rain.RainCallback
import app.redpacket.rain.RainOverlay
import app.rtc.AudioVolumeInfo
import app.rtc.ExtendedRoomEventListener
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.RedRainResultLayer
import com.zenmelin.oao.module.game.live.data.SelectionSoundEffects
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.oao.module.game.live.widget.LiveRoomTitleView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import io.reactivex.rxjava3.core.Observable
import ui.bottomselection.SelectionDialog

class OptionalCallbackAction(private val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        // A null callback makes this do nothing.
        if (callback != null) {
            callback.invoke()
        }
    }
}

class VoiceToggleAction(private val enabled: Boolean) : () -> Unit {
    override fun invoke() {
        // Passes the negation, so enabled true opens the voice and false mutes it.
        GameControl.setVoiceMuted(!enabled)
    }
}

class RoomCreateAction(private val owner: BaseLiveRoomPresenter) : () -> Unit {
    override fun invoke() {
        // Does nothing before room info has been applied.
        val info = LiveRoomManager.roomInfo ?: return
        val config = GameRoomConfig.create(
            info.getRoom().getRoomNo(),
            info.getChannelKey(),
            info.getChannelId(),
            RoomInfoApplier(info)
        )
        config.applyToManager()
    }
}

/**
 * Drives the views of one live room type inside LiveMainActivity. The activity picks a subclass by
 * room type and forwards the room socket messages to it; the hooks here do nothing unless a
 * subclass overrides them.
 */
abstract class BaseLiveRoomPresenter(@JvmField val activity: LiveMainActivity) : SeatClickListener, LiveRoomHandler, RainCallback, ExtendedRoomEventListener {

    /** Room title bar; looked up in hide(). */
    var titleView: LiveRoomTitleView? = null

    /** Seat layout of the room; subclasses set it in hide(). */
    var seatLayout: SeatManager? = null

    /** The activity's MVP presenter, which sends the room requests. */
    val roomCallback: LiveRoomListener?
        get() = activity.getPresenter()

    val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    @JvmField
    var noticeMode = 0

    @JvmField
    var exitingDialog: Dialog? = null

    /** Id of the sound effect now playing, -1 for none. */
    var soundEffectId = -1
    var selectedSoundEffect: SelectionSoundEffects? = null

    /** User the next shake item is sent to. */
    var targetUserId: String? = null

    var giftButton: View? = null
    var emojiDialog: DialogFragment? = null
    var secondaryDialog: DialogFragment? = null
    var soundEffectDialog: DialogFragment? = null
    var redRainResultLayer: RedRainResultLayer? = null
    var redRainCount = 0

    /** Content layout of the room. */
    abstract override fun getPageCount(): Int

    /** Background drawable of the room. */
    abstract fun getBackgroundWidth(): Int

    /** Shows the exit confirmation; called on back. */
    abstract fun attach()

    /** Title bar invite button action. */
    open fun detach() {}

    /** Looks up the views once the content view is set. */
    override fun hide() {
        titleView = activity.findViewById(R.id.titleLayout)
        titleView?.inviteButton?.setOnClickListener { detach() }
        // The voice input switch opens or closes the mic (the microphone was asked for on entry).
        titleView?.voiceInputView?.setOnClickListener { v ->
            titleView?.setVoiceInputOpened(!v.isSelected)
            VoiceToggleAction(v.isSelected).invoke()
        }
        activity.findViewById<View>(android.R.id.content)?.setBackgroundResource(getBackgroundWidth())
        // The room's chat input opens the input panel, whose send goes to the room; emoji and menu open their panels.
        activity.findViewById<View>(R.id.inputView)?.setClickDebouncedDelay(350L) {
            InputDialogFragment.newInstance().also { it.validator = InputSubmitAction(this) }.show(fragmentManager, "input")
        }
        activity.findViewById<View>(R.id.btnEmoji)?.setClickDebouncedDelay(350L) {
            (EffectCatalog.loadEmojiEffects() as Observable<ArrayList<Any>>).subscribe(EmojiPanelConsumer(this))
        }
        activity.findViewById<View>(R.id.btnMenu)?.setClickDebouncedDelay(350L) { (EffectCatalog.loadMenus() as Observable<Any>).subscribe(MenuUpdateConsumer(this)) }
    }

    /** Binds the views once the activity's content is set. */
    override fun show() {
        hide()
    }

    override fun onBackPressed() {
        attach()
    }

    override fun clear() {
        exitingDialog?.dismiss()
        exitingDialog = null
        redRainResultLayer = null
    }

    /** Leaves the room the user chose to leave; the processing dialog's force-exit closes the screen if leaving hangs. */
    fun showForceExitDialog() {
        if (!RoomExitHandler.exitRoom()) return
        val top = ActivityStack.getInstance().topBaseActivity ?: return
        if (!top.isFinishing) exitingDialog = DialogUtils.showCancelableProcessingDialog(top, "正在退出...", "强制退出", 3000L, ActivityDialogClickListener(top, 2))
    }

    fun hideBottomPanel() {
        emojiDialog?.dismissAllowingStateLoss()
        secondaryDialog?.dismissAllowingStateLoss()
        soundEffectDialog?.dismissAllowingStateLoss()
    }

    /** Seat layouts report taps here: an empty open seat is requested, an occupied one shows its user card. */
    override fun onSeatClick(type: Defined.PositionType, seatNum: Int, view: BaseLiveAvatarView) {
        val position = view.position ?: return
        val user = position.user
        if (user == null) {
            if (position.open) {
                NettyFacade.sendWithoutResult(
                    Room.CMicrophoneManage.newBuilder()
                        .setRoomNo(LiveRoomManager.getRoomNo())
                        .setGameType(LiveRoomManager.gameType)
                        .setOp(Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE)
                        .setToPositionNum(seatNum)
                        .setToPositionType(type)
                        .setTargetUserId(UserSession.getInstance().userId)
                        .build()
                )
            }
            return
        }
        val onSeat = seatLayout?.findSeatOf(UserSession.getInstance().userId) != null
        if (userDialog?.isShowing == true) {
            userDialog?.dismiss()
        }
        val dialog = UserDetailDialog(activity, roomCallback, user, position, true, onSeat)
        userDialog = dialog
        dialog.show()
    }

    override fun onRoomInfo(msg: Live.SRoomInfo) {
        titleView?.setTitle(msg.room.name)
        // Voice: microphone permission, then the room's RTC channel (RoomCreateAction).
        Handler(Looper.getMainLooper()).postDelayed(NoticeTask(this, 1), 300L)
    }

    /** Asks for the microphone, then runs action; refused, the room still joins to listen. */
    fun requestRecordAudioPermission(action: () -> Unit) {
        activity.permissionCallback = MessageUtils.requestPermissions(
            activity, arrayOf("android.permission.RECORD_AUDIO"),
            "语音模式功能正常使用必须获取麦克风权限，请务必同意，否则将无法正常使用该功能",
            {
                activity.showToast("语音模式功能正常使用必须获取麦克风权限否则将无法正常使用，请在设置中开启麦克风权限！")
                if (!activity.isFinishing) action()
            },
            action
        )
    }

    override fun refreshRoomInfo(msg: Live.SRoomInfo) {}

    open fun onRoomChanged(base: Live.RoomBase, type: Live.RoomChangeType?) {
        titleView?.setTitle(base.name)
        // The stored room info keeps the latest room settings, e.g. allowMsg read by
        // canUseRoomFeature.
        val info = LiveRoomManager.roomInfo ?: return
        LiveRoomManager.roomInfo = info.toBuilder().setRoom(base).build()
    }

    open fun onRoomMessage(msg: Room.SRoomMessage) {}
    override fun onContributionChange(msg: Live.SContributionChange) {}
    override fun onNotice(msg: Live.SNotice) {}
    /**
     * A make-fun (7104): the item's icon flies from the sender's seat to the target's, whose avatar then plays the item's
     * effect (FlightAnimator); a sender off the seats starts it on the target, a target off the seats is shown nothing.
     * The items come from the catalogue, loaded here if this app never opened the panel.
     */
    open fun onMakefun(msg: Item.SMakefun) {
        (EffectCatalog.loadDouYiDouEffects() as Observable<Collection<Any>>).subscribe {
            val item = EffectCatalog.douYiDouMap[msg.itemId] ?: return@subscribe
            val to = seatLayout?.findSeatOf(msg.toId) ?: return@subscribe
            val flight = FlightAnimator(activity.findViewById(android.R.id.content), seatLayout?.findSeatOf(msg.fromId) ?: to, to, item.iconUrl)
            flight.listener = DispatchListener(item, 0)
            flight.start()
        }
    }
    override fun onUserList(msg: Live.SUserList) {}
    override fun onUserManage(msg: Live.SUserManage) {}
    override fun onUserRoleChanged(type: Int, action: Int) {}
    /** A user leaving the room leaves their seat. */
    override fun onLeaveRoom(msg: Room.SLeaveRoom) {
        seatLayout?.findSeatOf(msg.userId)?.setEmptySeat()
    }

    /** Someone entering on a seat (6214, a host coming back) shows on it. */
    override fun onJoinRoom(msg: Live.SJoinRoom) {
        seatLayout?.getSeatAt(msg.position.type, msg.position.num)?.setup(GameUserConverter.fromPosition(msg.position))
    }
    open fun onValidateLogin() {}
    open fun onReconnected() {}
    open fun onConnected() {}
    open fun onResume() {}
    open fun onRoomBgChanged(msg: Room.SRoomBgChanged) {}
    /**
     * Seat answers (6212): the seat in toPosition shows as given (taken, closed, muted), a user sent to the audience
     * leaves theirs; the local user's own seat switches the voice role.
     */
    override fun onMicrophoneManage(msg: Room.SMicrophoneManage) {
        val seats = seatLayout ?: return
        if (msg.op == Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE) {
            seats.findSeatOf(msg.targetUser.userId)?.setEmptySeat()
        } else if (msg.hasToPosition()) {
            val position = GameUserConverter.fromPosition(msg.toPosition)
            position.user?.let { seats.findSeatOf(it.uid)?.setEmptySeat() }
            seats.getSeatAt(msg.toPosition.type, msg.toPosition.num)?.setup(position)
        }
        val self = UserSession.getInstance().userId
        if (msg.targetUser.userId == self || msg.toPosition.user.userId == self) {
            val micOpen = seats.findSeatOf(self)?.position?.microphoneOpen
            titleView?.setShowVoiceInputView(micOpen != null)
            titleView?.setVoiceInputOpened(micOpen == true)
            GameControl.applyRoomMode(true, micOpen == true, micOpen != null)
        }
    }
    open fun onInviteMicrophone(msg: Room.SInviteMicrophone) {}
    override fun onSeatSetting(msg: Live.SSeatSetting) {}
    open fun onMicLinkList(msg: Live.SMicLinkList) {}
    open fun onSnapshot(bitmap: Bitmap?, entity: SVGAVideoEntity?, e: Throwable?) {}
    open fun onAvatarAnimLayerEvent(event: LiveAvatarAnimLayerEvent) {}
    /**
     * The user card's present action (2) opens the gift panel with the card's user selected; its 抖一抖 (1) opens the
     * make-fun panel, whose pick (LiveMainActivity.onBottomSelectionClick) goes to that user; its 抱下麦 (3) sends
     * that user from their seat to the audience.
     */
    override fun onGiftPanel(event: LiveUserDetailEvent) {
        if (event.witch == 1) {
            targetUserId = event.user.uid
            (EffectCatalog.loadDouYiDouEffects() as Observable<Collection<Any>>).subscribe { items ->
                SelectionDialog.builder().apply {
                    setItems(ArrayList(items))
                    setColumnCount(4)
                    setTitle("抖一抖")
                    setLayoutRes(com.zenmelin.oao.live.R.layout.item_vr_selection_menu)
                }.show(fragmentManager, "dou")
            }
            return
        }
        if (event.witch == 3) event.position?.let { GameSeatController.sendUserToAudience(it, event.user) }
        if (event.witch != 2) return
        val session = GiftSender2.createSession(ShowGiftScene.LiveUserInfoCard)
        session.postConfig.defaultSelectedUser = SimpleUser(event.user.uid, event.user.name, event.user.avatar, 0)
        session.postConfig.roomNo = LiveRoomManager.getRoomNo()
        session.setSendGiftScene(SendGiftScene.DETAIL_CARD)
        session.showGiftPanel(fragmentManager, "post_gift_${LiveRoomManager.getRoomNo()}-${event.user.uid}")
    }
    open fun onNoteNameChanged(text: String?) {}
    override fun onGiftResult(event: ListItemEvent) {}
    /** Voice events, through EventDispatcher while the room screen has this presenter. */
    override fun onAudioVolumeIndication(volumes: Array<AudioVolumeInfo>) {}
    override fun onLocalStreamState(uid: Int) {}
    override fun onRemoteUserInfo(uid: Int, songId: String, sameVideo: Boolean) {}
    override fun onConnectionLost() {}
    override fun onRoomLeft() {}
    override fun onUserMuteChanged(uid: Int, isMuted: Boolean) {}
    override fun onUserOffline(uid: Int) {}

    var userDialog: UserDetailDialog? = null

    companion object {
        /** Public-screen chat is open unless the room turned allowMsg off. */
        @JvmStatic
        fun canUseRoomFeature(): Boolean {
            return LiveRoomManager.roomInfo?.room?.allowMsg != false
        }
    }

    /** Red-packet rain of the room, made on the first WAIT status (LiveMainActivity). */
    internal var redRainController: RainOverlay? = null

    override fun onTick(time: Int) {}

    override fun onStart() {}

    /** A finished rain sends the number of packets hit as the room's red-packet result. */
    override fun onStop() {
        roomCallback?.onSeatChanged(redRainController?.hitCount ?: 0)
    }

    override fun onReset() {
        redRainCount = 0
    }
}
