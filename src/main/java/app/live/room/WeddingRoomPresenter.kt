/*
 * Runs the wedding variant of a live room: it binds the wedding views, answers server messages for
 * room info, seats, roles, contribution and notices, and steps the UI and audio through the
 * wedding status flow. handleWeddingStatus is the hub. Live status pushes and the status carried
 * inside onRoomInfo both pass through it, and it stores weddingStatus, updates exitAllowed and
 * drives the vow dialogs, seat bubbles and mute state. onLocalStreamState later reads that stored
 * status to send the matching wedding action when a known effect is reported. exitAllowed is
 * written by handleWeddingStatus and onRoomInfo and gates onBackPressed and clear.
 */
package app.live.room

import android.view.View
import android.widget.TextView
import app.listeners.ClickHandler
import app.live.dialog.LiveUtils
import app.live.dialog.PositionDialogs
import app.live.dialog.RoomAvatarDialog
import app.live.dialog.RoomNoticeDialog
import app.live.dialog.WeddingRankDialog
import app.live.dialog.WeddingVowDialog
import app.model3.GameBgmManager
import app.model3.GameUserConverter
import app.net.DialogDismissListener
import app.rtc.AudioVolumeInfo
import app.server.ConfigRepository
import app.game.GameControl
import app.game.story2.ListItemEvent
import app.ui3.ServerTime
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.UserReportChecker
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.widget.BgmStatusView
import com.zenmelin.oao.module.game.live.widget.WeddingAvatarView
import com.zenmelin.oao.module.game.live.widget.WeddingHotView
import com.zenmelin.oao.module.game.live.widget.WeddingUserLayout
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Wed
import kk.MessageUtils

/**
 * Builds on BaseLiveRoomPresenter and reuses its titleView, seatLayout and roomCallback. Several
 * overrides call super first and then add wedding handling, while onUserList, onUserManage and
 * onContributionChange replace the base call entirely.
 */
class WeddingRoomPresenter(activity: LiveMainActivity) : BaseLiveRoomPresenter(activity) {

    /**
     * The view fields are assigned in hide(). Until then they are null, and the safe calls
     * elsewhere quietly skip the UI work.
     */
    var userLayout: WeddingUserLayout? = null
    private var hotView: WeddingHotView? = null
    private var bgmStatusView: BgmStatusView? = null
    var readyButton: TextView? = null
    private var noticeButton: View? = null

    /**
     * Cached room notice. It stays null until onNotice delivers one or the notice button builds a
     * blank one.
     */
    private var notice: Live.SNotice? = null
    private var noticeDialog: RoomNoticeDialog? = null

    private var vowDialog: WeddingVowDialog? = null
    private var contributeDialog: WeddingRankDialog? = null
    /**
     * Last status passed to handleWeddingStatus, starting at INIT. onLocalStreamState reads it to
     * decide whether an effect report should send an action.
     */
    private var weddingStatus = Wed.WeddingStatus.WEDDING_INIT
    // 控制能否退出该房间
    var exitAllowed = true

    /**
     * Returns the wedding room's layout resource id.
     */
    override fun getPageCount(): Int {
        return R.layout.layout_live_wedding_main
    }

    override fun attach() {
        // When refreshUserStatus() is true, a menu with "end wedding" (10) and "leave room" (11)
        // is shown. Otherwise only a leave confirmation is shown. The ids 10 and 11 must match
        // those handled in onGiftResult.
        val refresh = LiveRoomManager.refreshUserStatus()
        if (refresh) {
            activity.supportFragmentManager.apply {
                val dialog = PositionDialogs.dialog
                // PositionDialogs.dialog is a shared slot. A new menu is built only when the
                // dialog held there is absent or not showing, so repeated taps don't stack menus,
                // and the new menu replaces the old one in the slot.
                if (dialog?.isDialogShowing() != true) {
                    val items = arrayListOf<ListItem>()
                    items.add(ListItem(10, "结束婚礼", R.drawable.btn_jszb))
                    items.add(ListItem(11, "退出房间", R.drawable.btn_tcfj))
                    val params = hashMapOf<String, Any>()
                    val menuDialog = RoomAvatarDialog.newInstance(items, params)
                    menuDialog.setEventBus(true)
                    PositionDialogs.dialog = menuDialog
                    menuDialog.show(this, "voice_exit")
                }
            }
        } else {
            // The confirmation reports through RequestDialogListener with code 0. The end-wedding
            // confirmation in onGiftResult uses code 1.
            DialogUtils.createAlertDialog(
                activity, false, "",
                "确定要退出该婚礼房间吗？", "手滑了", "去意已决",
                DialogDismissListener(15),
                RequestDialogListener(this, 0)
            )
        }
    }

    override fun hide() {
        super.hide()
        // The base hide runs first, and only then are the wedding views looked up and wired.
        userLayout = activity.findViewById(R.id.seatLayout)
        // seatLayout is the base-class field. Pointing it at the same wedding layout lets
        // findSeatOf, getAllPositions and the base code act on these seats.
        seatLayout = userLayout
        userLayout?.setOnAvatarViewClickListener(this)
        noticeButton = activity.findViewById(R.id.btn_notice)
        hotView = activity.findViewById(R.id.hotView)
        bgmStatusView = activity.findViewById(R.id.bgmView)
        readyButton = activity.findViewById(R.id.btn_ready)
        titleView?.setShowTimeView(false)
        // Debounced by 350. hotLevel is set from the percent in onRoomInfo and
        // onContributionChange. At 100 or more, a user for whom refreshUserStatus() is true
        // triggers onHostChanged and everyone else gets a reminder toast. Below 100, onRoomReset
        // runs unless a message is busy or the rank dialog is already showing. For example,
        // percent 100 takes the first branch and 99 takes the second.
        hotView?.setClickDebouncedDelay(350) { _ ->
            val level = hotView?.hotLevel ?: 0
            if (level >= 100) {
                if (LiveRoomManager.refreshUserStatus()) {
                    roomCallback?.onHostChanged()
                } else {
                    activity.showToast("快提醒新郎新娘来触发红包雨吧！")
                }
            } else {
                if (!MessageUtils.isMessageBusy()) {
                    if (contributeDialog?.isShowing != true) {
                        roomCallback?.onRoomReset()
                    }
                }
            }
        }
        // 播放/暂停背景音乐
        bgmStatusView?.setClickDebouncedDelay(350) {
            // isReady is flipped first and then read as the new state. When it becomes true, the
            // controller's music is paused. When it becomes false, the room bgm goes through
            // playBgm, which starts playback only while isReady is false.
            LiveRoomManager.isReady = !LiveRoomManager.isReady
            val isPlaying = LiveRoomManager.isReady
            bgmStatusView?.setPlaying(isPlaying)
            if (isPlaying) {
                val controller = AgoraLiveManager.holder.get().gameController
                controller?.pauseMusic()
            } else {
                LiveRoomManager.roomInfo?.room?.bgm?.run {
                    playBgm(this)
                }
            }
        }
        noticeButton?.setClickDebouncedDelay(350) { _ ->
            if (noticeDialog?.isShowing != true) {
                // The local variable shadows the field. A blank notice carrying the room number is
                // built once and written back, so the dialog always receives a non-null notice and
                // onNotice can replace it later.
                var notice = notice
                if (notice == null) {
                    notice = Live.SNotice.newBuilder()
                        .setNotice("").setRoomNo(LiveRoomManager.getRoomNo())
                        .build()
                    this@WeddingRoomPresenter.notice = notice
                }
                noticeDialog = RoomNoticeDialog(activity, true, notice)
                noticeDialog?.show()
            }
        }
        // The bgm view starts hidden and not playing. playBgm shows it only for a song that has
        // both an id and a url.
        bgmStatusView?.setVisibleIf(false)
        bgmStatusView?.setPlaying(false)
    }

    override fun onBackPressed() {
        // While exitAllowed is false, the back press is refused with a wedding-in-progress toast
        // and the base handling never runs.
        if (!exitAllowed) {
            activity.showToast("婚礼正在进行中！")
            return
        }
        super.onBackPressed()
    }

    override fun clear() {
        // Same guard as onBackPressed, so clear() cannot tear down the room while exitAllowed is
        // false.
        if (!exitAllowed) {
            activity.showToast("婚礼正在进行中！")
            return
        }
        super.clear()
    }

    /**
     * Returns the wedding room's background drawable id.
     */
    override fun getBackgroundWidth(): Int {
        return R.drawable.bg_hunliroom
    }

    override fun onRoomChanged(base: Live.RoomBase, type: Live.RoomChangeType?) {
        super.onRoomChanged(base, type)
        // Beyond the base handling, only WEDDING_BGM, which restarts through playBgm, and
        // WEDDING_NAME, which sets the title, do anything. Other types, including null, fall into
        // the empty branch.
        when (type) {
            Live.RoomChangeType.WEDDING_BGM -> {
                playBgm(base.bgm)
            }
            Live.RoomChangeType.WEDDING_NAME -> {
                titleView?.setTitle(base.name)
            }
            else -> {
            }
        }
    }

    override fun onUserList(msg: Live.SUserList) {
        // Only contribute lists are handled. A showing rank dialog gets the new entries in place.
        // Otherwise a new dialog is created and shown, and its reference replaces the old one.
        if (msg.type == Live.ListType.TYPE_CONTRIBUTE) {
            if (contributeDialog != null && contributeDialog!!.isShowing) {
                contributeDialog?.run {
                    rankAdapter.setNewData(msg.entriesList)
                }
            } else {
                contributeDialog = WeddingRankDialog(activity, msg.entriesList)
                contributeDialog?.show()
            }
        }
    }

    override fun onUserRoleChanged(type: Int, action: Int) {
        // Only type 1 acts, and action is ignored. Mixing volume is set to 50.
        if (type == 1) {
            val controller = AgoraLiveManager.holder.get().gameController
            controller?.setAudioMixVolume(50, true, false)
        }
    }

    /**
     * Every call first hides the ready button, stores the status and recomputes exitAllowed. Then
     * only the branch for that status may show things again, so INIT and READY are the only states
     * that can re-show the ready button.
     */
    fun handleWeddingStatus(msg: Wed.SWeddingStatusStart) {
        // The time delta is divided by 1000 and truncated to Int. For example, 15800 gives 15.
        // That count is shown in the seat bubble and passed to the vow dialog.
        var duration = (ServerTime.getTimeDelta(msg.endTime) / 1000).toInt()
        readyButton?.setVisibleIf(false)
        weddingStatus = msg.weddingStatus
        // This line can only turn exitAllowed from true to false. Enum ranges compare by
        // declaration order. If refreshUserStatus() is true and the status is START, START falls
        // inside START..ENDING, so the result is false || false = false. ENDING also lands in the
        // range, but its branch below sets exitAllowed back to true.
        if (exitAllowed) {
            exitAllowed = LiveRoomManager.refreshUserStatus()
                .not() || !(weddingStatus in Wed.WeddingStatus.WEDDING_START..Wed.WeddingStatus.WEDDING_ENDING)
        }
        when (weddingStatus) {
            Wed.WeddingStatus.WEDDING_INIT,
            Wed.WeddingStatus.WEDDING_READY -> {
                // Only couple users see the button. Its click handler receives this status
                // message.
                readyButton?.setVisibleIf(LiveRoomManager.userStatus.isCoupleStatus())
                readyButton?.setOnClickListener(ClickHandler(3, msg, this))
            }
            Wed.WeddingStatus.WEDDING_START -> {
                // At START, the ready marks on all anchor seats are cleared.
                userLayout?.getSeatsOf(Defined.PositionType.POSITION_ANCHOR)?.forEach {
                    it.setReady(false)
                }
                readyButton?.setVisibleIf(false)
            }
            Wed.WeddingStatus.WEDDING_GROOM_VOW_A -> {
                // Each _A branch follows the same steps. Any showing vow dialog is dismissed so
                // only one exists. The speaking role gets a new dialog with the countdown and an
                // opened, unmuted voice input. Everyone else has the voice input hidden and is
                // muted. Finally, all anchor bubbles are cleared and the countdown bubble goes on
                // the speaker's seat.
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                if (LiveRoomManager.userStatus == Defined.LiveUserStatus.GROOM) {
                    vowDialog = WeddingVowDialog(activity, roomCallback, msg.weddingStatus, duration.toLong())
                    vowDialog?.show()
                    titleView?.setShowVoiceInputView(true)
                    titleView?.setVoiceInputOpened(true)
                    AgoraLiveManager.holder.get().muteLocalAudio(false)
                    GameControl.setVoiceMuted(false)
                } else {
                    titleView?.setShowVoiceInputView(false)
                    GameControl.setVoiceMuted(true)
                }
                userLayout?.getSeatsOf(Defined.PositionType.POSITION_ANCHOR)?.forEach {
                    it.showBubble()
                }
                // Groom phases put the bubble on anchor index 1 and bride phases on index 2.
                // onGiftResult uses the same indexes, with a bride looking up her partner at 1.
                // With duration 15, the text reads 宣誓中(15).
                userLayout?.getSeatAt(Defined.PositionType.POSITION_ANCHOR, 1)?.apply {
                    showBubble("宣誓中($duration)", duration)
                }
            }
            // Same steps as the groom vow, for the BRIDE role, with the bubble on anchor index 2.
            Wed.WeddingStatus.WEDDING_BRIDE_VOW_A -> {
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                if (LiveRoomManager.userStatus == Defined.LiveUserStatus.BRIDE) {
                    vowDialog = WeddingVowDialog(activity, roomCallback, msg.weddingStatus, duration.toLong())
                    vowDialog?.show()
                    titleView?.setShowVoiceInputView(true)
                    titleView?.setVoiceInputOpened(true)
                    GameControl.setVoiceMuted(false)
                } else {
                    titleView?.setShowVoiceInputView(false)
                    GameControl.setVoiceMuted(true)
                }
                userLayout?.getSeatsOf(Defined.PositionType.POSITION_ANCHOR)?.forEach {
                    it.showBubble()
                }
                userLayout?.getSeatAt(Defined.PositionType.POSITION_ANCHOR, 2)?.apply {
                    showBubble("宣誓中($duration)", duration)
                }
            }
            // Same steps again with the 表白中 text, for the GROOM role on anchor index 1.
            Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_A -> {
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                if (LiveRoomManager.userStatus == Defined.LiveUserStatus.GROOM) {
                    vowDialog = WeddingVowDialog(activity, roomCallback, msg.weddingStatus, duration.toLong())
                    vowDialog?.show()
                    titleView?.setShowVoiceInputView(true)
                    titleView?.setVoiceInputOpened(true)
                    GameControl.setVoiceMuted(false)
                } else {
                    titleView?.setShowVoiceInputView(false)
                    GameControl.setVoiceMuted(true)
                }
                userLayout?.getSeatsOf(Defined.PositionType.POSITION_ANCHOR)?.forEach {
                    it.showBubble()
                }
                userLayout?.getSeatAt(Defined.PositionType.POSITION_ANCHOR, 1)?.apply {
                    showBubble("表白中($duration)", duration)
                }
            }
            // Bride counterpart of the branch above, with the bubble on anchor index 2.
            Wed.WeddingStatus.WEDDING_BRIDE_SHOW_LOVE_A -> {
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                if (LiveRoomManager.userStatus == Defined.LiveUserStatus.BRIDE) {
                    vowDialog = WeddingVowDialog(activity, roomCallback, msg.weddingStatus, duration.toLong())
                    vowDialog?.show()
                    titleView?.setShowVoiceInputView(true)
                    titleView?.setVoiceInputOpened(true)
                    GameControl.setVoiceMuted(false)
                } else {
                    titleView?.setShowVoiceInputView(false)
                    GameControl.setVoiceMuted(true)
                }
                userLayout?.getSeatsOf(Defined.PositionType.POSITION_ANCHOR)?.forEach {
                    it.showBubble()
                }
                userLayout?.getSeatAt(Defined.PositionType.POSITION_ANCHOR, 2)?.apply {
                    showBubble("表白中($duration)", duration)
                }
            }
            // Each _Q branch closes the vow dialog, stops all effects, plays one track once chosen
            // by its own id and mutes everyone. While the status stays on a _Q value,
            // onLocalStreamState can send the matching action.
            Wed.WeddingStatus.WEDDING_GROOM_VOW_Q -> {
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                val controller = AgoraLiveManager.holder.get().gameController
                controller?.stopAllEffects()
                GameBgmManager.playBgmOnce(40)
                titleView?.setShowVoiceInputView(false)
                GameControl.setVoiceMuted(true)
            }
            Wed.WeddingStatus.WEDDING_BRIDE_VOW_Q -> {
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                val controller = AgoraLiveManager.holder.get().gameController
                controller?.stopAllEffects()
                GameBgmManager.playBgmOnce(41)
                titleView?.setShowVoiceInputView(false)
                GameControl.setVoiceMuted(true)
            }
            Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_Q -> {
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                val controller = AgoraLiveManager.holder.get().gameController
                controller?.stopAllEffects()
                GameBgmManager.playBgmOnce(42)
                titleView?.setShowVoiceInputView(false)
                GameControl.setVoiceMuted(true)
            }
            Wed.WeddingStatus.WEDDING_BRIDE_SHOW_LOVE_Q -> {
                if (vowDialog?.isShowing == true) {
                    vowDialog?.dismiss()
                }
                val controller = AgoraLiveManager.holder.get().gameController
                controller?.stopAllEffects()
                GameBgmManager.playBgmOnce(43)
                titleView?.setShowVoiceInputView(false)
                GameControl.setVoiceMuted(true)
            }
            Wed.WeddingStatus.WEDDING_ENDING -> {
                // ENDING reopens exit even though the range check above just blocked it.
                exitAllowed = true
                userLayout?.getSeatsOf(Defined.PositionType.POSITION_ANCHOR)?.forEach {
                    it.showBubble()
                }
                val controller = AgoraLiveManager.holder.get().gameController
                controller?.stopAllEffects()
                GameBgmManager.playBgmOnce(44)
                val userId = UserSession.getInstance().getUserId()
                val seat = seatLayout?.findSeatOf(userId)
                val position = seat?.position
                // This reads as seat == null || (position != null && !position.open). A user with
                // no seat, or with a closed position, is hidden and muted. A seat whose position
                // is null takes the else branch, where voice input follows
                // AgoraLiveManager.sdkEnabled.
                if (seat == null || position != null && !position.open) {
                    titleView?.setShowVoiceInputView(false)
                    GameControl.setVoiceMuted(true)
                } else {
                    titleView?.setShowVoiceInputView(true)
                    titleView?.setVoiceInputOpened(AgoraLiveManager.sdkEnabled)
                    GameControl.setVoiceMuted(!AgoraLiveManager.sdkEnabled)
                }
            }
            Wed.WeddingStatus.WEDDING_FINISHED -> {
                // FINISHED only reopens exit and leaves the audio and bubbles as the ENDING branch
                // set them.
                exitAllowed = true
            }
            else -> {
            }
        }
    }

    /**
     * A null or empty songId or songUrl stops the music and hides the bgm view. A song with both
     * values shows the view.
     */
    fun playBgm(bgm: Live.SongItem) {
        if (bgm.songId.isNullOrEmpty() || bgm.songUrl.isNullOrEmpty()) {
            val controller = AgoraLiveManager.holder.get().gameController
            controller?.stopMusic()
            bgmStatusView?.setVisibleIf(false)
            bgmStatusView?.setPlaying(false)
        } else {
            bgmStatusView?.setVisibleIf(true)
            // Playback starts only while isReady is false. The view's playing flag then mirrors
            // isReady, the same flag that the bgm view's click toggles.
            if (LiveRoomManager.isReady.not()) {
                val controller = AgoraLiveManager.holder.get().gameController
                controller?.playMusic(bgm.songUrl, true, false, true)
            }
            bgmStatusView?.setPlaying(LiveRoomManager.isReady)
        }
    }

    override fun onAudioVolumeIndication(volumes: Array<AudioVolumeInfo>) {
        super.onAudioVolumeIndication(volumes)
        // Only the first anchor seat with a non-empty position counts. The method returns if there
        // is none or it has no user uid, and reporting runs only when that uid is the current
        // user's.
        if (ConfigRepository.isEnjoyEnabled()) {
            val position = seatLayout?.getSeatsOf(Defined.PositionType.POSITION_ANCHOR)
                ?.firstOrNull { it.position?.isEmpty() == false }
                ?.position
            val userId = position?.user?.uid ?: return
            // 只有主播下检测其他人的数据
            if (AppUtils.isCurrentUserId(userId)) {
                UserReportChecker.reportUnresolvedUsers(volumes, AvatarPositionLookup2(this))
            }
        }
    }

    override fun onGiftResult(event: ListItemEvent) {
        super.onGiftResult(event)
        // The ids 10 and 11 are the items of the menu built in attach. Every other id is ignored
        // after the base handling.
        when (event.item.id) {
            // 结束婚礼
            10 -> {
                // CP 所在的主播位
                val index = when {
                    // A bride's partner is looked up at anchor index 1 and a groom's at index 2.
                    // Anyone else gets -1.
                    LiveRoomManager.userStatus == Defined.LiveUserStatus.BRIDE -> {
                        1
                    }
                    LiveRoomManager.userStatus == Defined.LiveUserStatus.GROOM -> {
                        2
                    }
                    else -> {
                        -1
                    }
                }
                val seat = userLayout?.getSeatAt(Defined.PositionType.POSITION_ANCHOR, index)
                // A missing layout, a missing seat, or a position that is null or empty all count
                // as the partner being absent. Any of these shows a toast and stops before the
                // confirmation.
                if (userLayout == null || seat == null || seat.position?.isEmpty() != false) {
                    activity.showToast("只有你的CP也在婚房中，才能申请结束哦~")
                    return
                }
                // The confirmation is shown on the top activity of ActivityStack and reports
                // through RequestDialogListener with code 1.
                DialogUtils.createAlertDialog(
                    ActivityStack.getInstance().topBaseActivity,
                    false,
                    "",
                    "确定要结束这场难忘的婚礼吗？\n(结束后不能再进入婚房了哦)",
                    "继续狂欢",
                    "去意已决",
                    DialogDismissListener(16),
                    RequestDialogListener(this, 1)
                )
            }
            // 退出房间
            11 -> {
                // Leaving clears canSwitch, resets the game and empties the list cache before
                // asking the callback to exit the room.
                LiveRoomManager.canSwitch = false
                GameControl.resetGame()
                LiveUtils.listCache.clear()
                roomCallback?.exitRoom()
            }
            else -> {
            }
        }
    }

    override fun onLocalStreamState(uid: Int) {
        // Acts only for a status strictly between START and ENDING in enum order, and only for
        // GROOM or BRIDE users.
        if (weddingStatus <= Wed.WeddingStatus.WEDDING_START || weddingStatus >= Wed.WeddingStatus.WEDDING_ENDING) {
            return
        }
        if (LiveRoomManager.userStatus == Defined.LiveUserStatus.GROOM
            || LiveRoomManager.userStatus == Defined.LiveUserStatus.BRIDE
        ) {
            val controller = AgoraLiveManager.holder.get().gameController
            // This is a reverse lookup on the map from effect path to id. It takes the key of the
            // first entry whose numeric value equals uid. If the map is absent or nothing matches,
            // effectPath is null and no branch below fires.
            val effectIdMap = (controller?.effectIdMap as? Map<*, *>)
            val effectPath =
                effectIdMap?.entries?.firstOrNull { (it.value as Number).toInt() == uid }?.key as? String
            when {
                // Each effect path pairs with exactly one _Q status and one role. The action is
                // sent only when all three agree. For example, pastor_02 while the status is
                // BRIDE_VOW_Q and the user is BRIDE sends WEDDING_ACTION_BRIDE_VOW_Q.
                GameBgmManager.buildWeddingPath("pastor_01") == effectPath -> {
                    if (weddingStatus == Wed.WeddingStatus.WEDDING_GROOM_VOW_Q) {
                        if (LiveRoomManager.userStatus == Defined.LiveUserStatus.GROOM) {
                            roomCallback?.sendWeddingActionNoText(Wed.WeddingActionType.WEDDING_ACTION_GROOM_VOW_Q)
                        }
                    }
                }
                GameBgmManager.buildWeddingPath("pastor_02") == effectPath -> {
                    if (weddingStatus == Wed.WeddingStatus.WEDDING_BRIDE_VOW_Q) {
                        if (LiveRoomManager.userStatus == Defined.LiveUserStatus.BRIDE) {
                            roomCallback?.sendWeddingActionNoText(Wed.WeddingActionType.WEDDING_ACTION_BRIDE_VOW_Q)
                        }
                    }
                }
                GameBgmManager.buildWeddingPath("pastor_03") == effectPath -> {
                    if (weddingStatus == Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_Q) {
                        if (LiveRoomManager.userStatus == Defined.LiveUserStatus.GROOM) {
                            roomCallback?.sendWeddingActionNoText(Wed.WeddingActionType.WEDDING_ACTION_GROOM_SHOW_LOVE_Q)
                        }
                    }
                }
                GameBgmManager.buildWeddingPath("pastor_04") == effectPath -> {
                    if (weddingStatus == Wed.WeddingStatus.WEDDING_BRIDE_SHOW_LOVE_Q) {
                        if (LiveRoomManager.userStatus == Defined.LiveUserStatus.BRIDE) {
                            roomCallback?.sendWeddingActionNoText(Wed.WeddingActionType.WEDDING_ACTION_BRIDE_SHOW_LOVE_Q)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onRemoteUserInfo(uid: Int, songId: String, sameVideo: Boolean) {
        super.onRemoteUserInfo(uid, songId, sameVideo)
        val controller = AgoraLiveManager.holder.get().gameController
        // Sets mixing volume to 50 and then replays the room bgm, if there is one, through
        // playBgm.
        controller?.setAudioMixVolume(50, true, true)
        LiveRoomManager.roomInfo?.room?.bgm?.run {
            playBgm(this)
        }
    }

    override fun onContributionChange(msg: Live.SContributionChange) {
        // Sets the total as text and the percent as hotLevel, which the hot view's click compares
        // against 100.
        hotView?.setHotText(msg.totalContribution.toString())
        hotView?.hotLevel = msg.percent
    }

    override fun onRoomInfo(msg: Live.SRoomInfo) {
        super.onRoomInfo(msg)
        // Each group is converted with GameUserConverter and handed over under its position type:
        // compere, anchor and seat.
        userLayout?.setupPositions(
            Pair(Defined.PositionType.POSITION_COMPERE, msg.comperesList.map { GameUserConverter.fromPosition(it) }),
            Pair(Defined.PositionType.POSITION_ANCHOR, msg.anchorsList.map { GameUserConverter.fromPosition(it) }),
            Pair(Defined.PositionType.POSITION_SEAT, msg.seatsList.map { GameUserConverter.fromPosition(it) })
        )
        hotView?.setHotText(msg.contribution.toString())
        hotView?.hotLevel = msg.percent
        // The local variable shadows the field. The field is set only inside handleWeddingStatus.
        val weddingStatus = msg.weddingStatus
        if (weddingStatus != null) {
            // Joining a room repackages the embedded status as an SWeddingStatusStart, so that it
            // takes the same path as a live status push.
            val start = Wed.SWeddingStatusStart.newBuilder()
                .setRoomNo(LiveRoomManager.getRoomNo())
                .setActionTime(weddingStatus.actionTime)
                .setEndTime(weddingStatus.endTime)
                .setWeddingStatus(weddingStatus.statusType)
                .build()
            handleWeddingStatus(start)

            // This runs after handleWeddingStatus, which has just shown the ready button to couple
            // users in INIT or READY. The loop below then marks every already-ready anchor.
            if (weddingStatus.statusType == Wed.WeddingStatus.WEDDING_INIT
                || weddingStatus.statusType == Wed.WeddingStatus.WEDDING_READY
            ) {
                // 已经准备好的人
                weddingStatus.anchorReadyUidList.forEach {
                    val anchor = userLayout?.findSeatOf(it)
                    anchor?.setReady(true)
                    val refresh = LiveRoomManager.refreshUserStatus()
                    val user = anchor?.position?.user
                    // If the local user is among the ready anchors and refreshUserStatus() is
                    // true, the button is relabelled and hidden again, and exit is blocked.
                    if (refresh && anchor != null && user != null
                        && user.isSelf
                    ) {
                        readyButton?.text = "已准备"
                        readyButton?.setVisibleIf(false)
                        exitAllowed = false
                    }
                }
            }
        }
        // The notice button shows for a seated local user or when refreshUserStatus() is true.
        noticeButton?.setVisibleIf(LiveRoomManager.isLocalUserSeated() || LiveRoomManager.refreshUserStatus())
    }

    override fun onNotice(msg: Live.SNotice) {
        super.onNotice(msg)
        // Replaces the cached notice that the notice button passes to new dialogs. An open dialog
        // only gets its input text refreshed.
        notice = msg
        if (noticeDialog?.isShowing == true) {
            noticeDialog?.run {
                inputView?.setText(msg.notice)
            }
        }
    }

    override fun onUserManage(msg: Live.SUserManage) {
        // Only REPLACE is handled. For each role type, the views currently holding the role lose
        // it, a local holder is demoted to MEMBER, and then every target seat gets the role and a
        // local target is promoted.
        if (msg.op == Live.UserManageOp.REPLACE) {
            when (msg.userType) {
                Live.UserType.UT_COMPERE -> {
                    seatLayout?.getAllPositions()?.filter {
                        it.position?.user?.userStatus == Defined.LiveUserStatus.COMPERE
                    }?.forEach {
                        if (it is WeddingAvatarView) {
                            it.setupRole(null)
                        }
                    }
                    // A local compere who is also in the target list is first demoted to MEMBER
                    // and then promoted back in the loop below.
                    if (LiveRoomManager.userStatus == Defined.LiveUserStatus.COMPERE) {
                        LiveRoomManager.userStatus = Defined.LiveUserStatus.MEMBER
                    }
                    msg.targetUserIdsList.forEach {
                        val seat = seatLayout?.findSeatOf(it)
                        if (seat is WeddingAvatarView) {
                            seat.setupRole(Defined.LiveUserStatus.COMPERE)
                        }
                        if (LiveRoomManager.userStatus != Defined.LiveUserStatus.COMPERE
                            && AppUtils.isCurrentUserId(it)
                        ) {
                            LiveRoomManager.userStatus = Defined.LiveUserStatus.COMPERE
                        }
                    }
                    (msg.targetUserIdsList).run {
                        // Inside apply, this is managerIds, so the labelled this@run is needed to
                        // reach the target id list. Its contents replace the manager ids entirely.
                        LiveRoomManager.managerIds.apply {
                            clear()
                            addAll(this@run)
                        }
                    }
                }
                // Same replace steps as for compere, for BRIDESMAID, without touching managerIds.
                Live.UserType.UT_BRIDESMAID -> {
                    seatLayout?.getAllPositions()?.filter {
                        it.position?.user?.userStatus == Defined.LiveUserStatus.BRIDESMAID
                    }?.forEach {
                        if (it is WeddingAvatarView) {
                            it.setupRole(null)
                        }
                    }
                    if (LiveRoomManager.userStatus == Defined.LiveUserStatus.BRIDESMAID) {
                        LiveRoomManager.userStatus = Defined.LiveUserStatus.MEMBER
                    }
                    msg.targetUserIdsList.forEach {
                        val seat = seatLayout?.findSeatOf(it)
                        if (seat is WeddingAvatarView) {
                            seat.setupRole(Defined.LiveUserStatus.BRIDESMAID)
                        }
                        if (LiveRoomManager.userStatus != Defined.LiveUserStatus.BRIDESMAID
                            && AppUtils.isCurrentUserId(it)
                        ) {
                            LiveRoomManager.userStatus = Defined.LiveUserStatus.BRIDESMAID
                        }
                    }
                }
                // Same replace steps for GROOMSMAN, also without touching managerIds.
                Live.UserType.UT_GROOMSMAN -> {
                    seatLayout?.getAllPositions()?.filter {
                        it.position?.user?.userStatus == Defined.LiveUserStatus.GROOMSMAN
                    }?.forEach {
                        if (it is WeddingAvatarView) {
                            it.setupRole(null)
                        }
                    }
                    if (LiveRoomManager.userStatus == Defined.LiveUserStatus.GROOMSMAN) {
                        LiveRoomManager.userStatus = Defined.LiveUserStatus.MEMBER
                    }
                    msg.targetUserIdsList.forEach {
                        val seat = seatLayout?.findSeatOf(it)
                        if (seat is WeddingAvatarView) {
                            seat.setupRole(Defined.LiveUserStatus.GROOMSMAN)
                        }
                        if (LiveRoomManager.userStatus != Defined.LiveUserStatus.GROOMSMAN
                            && AppUtils.isCurrentUserId(it)
                        ) {
                            LiveRoomManager.userStatus = Defined.LiveUserStatus.GROOMSMAN
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /** Set when getting ready is refused because the wedding has not started. */
    @JvmField var readyRejected = false
}
