/*
 * Runs the couple room screen on top of BaseLiveRoomPresenter: it binds the spouse seats and title
 * bar, shows the invite button only while a seat is free, and handles the room notice and couple
 * invitations. The seat layout and notice button are looked up in hide(), so handlers that run
 * before that see null and skip them. Inviting is a handshake: detach() clears canInvite and calls
 * sendCoupleInvite, which sends only while canInvite is false and then restores it.
 */
package app.live.room

import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.im.ImManager
import app.chat.image.ChatMessageHelper
import app.chat.mapper.toEaseUser
import app.listener.CallbackRouter
import app.live.dialog.RoomNoticeDialog
import app.model3.GameUserConverter
import app.net.DialogClickHandler
import app.net.DialogDismissListener
import com.zenmelin.app.chat.model.LiveInviteMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.widget.SpouseUserLayout
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Room

class CoupleRoomPanel(activity: LiveMainActivity) : BaseLiveRoomPresenter(activity) {

    private var seatLayout2: SpouseUserLayout? = null
    private var coupleResult: UserCoupleResult? = null
    private var noticeButton: View? = null
    private var notice: Live.SNotice? = null
    private var noticeDialog: RoomNoticeDialog? = null
    /**
     * False only while an invite started by detach() awaits sendCoupleInvite; onRoomInfo also
     * resets it.
     */
    private var canInvite = true
    private var lastInviteTime = 0L
    override fun getPageCount() = R.layout.layout_live_spouse_main

    /**
     * A dialog that is showing gets the new text at once; a dialog opened later starts from the
     * cached notice.
     */
    override fun onNotice(msg: Live.SNotice) {
        super.onNotice(msg)
        notice = msg
        noticeDialog?.takeIf { it.isShowing }?.let { dialog ->
            dialog.inputView?.setText(msg.notice)
        }
    }

    /**
     * Dismisses the loading dialog shown by detach(). With canInvite false, a null result shows a
     * failure toast and cpType 1 sends a LiveInviteMessage to the partner's environment key; other
     * types send nothing. The result is cached for later detach() calls.
     */
    fun sendCoupleInvite(result: UserCoupleResult?) {
        activity.dismissLoading()
        this.coupleResult = result
        if (!canInvite) {
            canInvite = true
            if (result == null) {
                activity.showToast("查询失败")
            } else if (result.cpType == 1) {
                val id = result.id
                val roomNo = LiveRoomManager.getRoomNo()
                val user = UserSession.getInstance().user
                val environmentKey = EnvKeys.environmentKey(id)
                val message = LiveInviteMessage.obtain(
                    roomNo, "亲爱的，我在CP房间等你呢，快来嘛~",
                    6,
                    "立即前往》",
                    ChatMessageHelper.buildUserExtra(user.toEaseUser(0), null).build()
                )
                ImManager.InstanceHolder.instance.messageHelper.sendMessage(
                    CallbackRouter(this, 13),
                    message,
                    environmentKey
                )
                ChatMessageHelper.notifyChatListUpdate()
            }
        }
        // A non-null result sets scriptId to the partner avatar, or to the local avatar when that
        // is null or empty.
        result?.let {
            val channelInfo = AgoraLiveManager.getInstance().channelInfo ?: return@let
            channelInfo.scriptId =
                if (it.avatar.isNullOrEmpty()) UserSession.getInstance().user.avatar else it.avatar
        }
    }

    // 所有座位都有人时隐藏邀请按钮
    private fun refreshTitleVisibility() {
        // A null layout counts as not all seated, which keeps the button visible; an empty
        // position list makes all() true and hides it.
        val allSeated = seatLayout2?.getAllPositions()?.all {
            it.position?.isEmpty() == false
        } ?: false
        titleView?.let {
            it.inviteButton.setVisibleIf(!allSeated)
        }
    }

    override fun onLeaveRoom(msg: Room.SLeaveRoom) {
        super.onLeaveRoom(msg)
        refreshTitleVisibility()
    }

    override fun onJoinRoom(msg: Live.SJoinRoom) {
        super.onJoinRoom(msg)
        refreshTitleVisibility()
    }

    override fun hide() {
        super.hide()
        noticeButton = activity.findViewById(R.id.btn_notice)
        seatLayout2 = activity.findViewById(R.id.seatLayout)
        seatLayout = seatLayout2
        seatLayout2?.setOnAvatarViewClickListener(this)

        titleView?.let { titleLayout ->
            titleLayout.titleView.let {
                // 调整标题的约束
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                // 0 is ConstraintLayout's parent id and -1 is unset: the title is pinned to the
                // parent's top and bottom instead of sitting above another view.
                layoutParams.topToTop = 0
                layoutParams.bottomToTop = -1
                layoutParams.bottomToBottom = 0
                it.layoutParams = layoutParams
            }
            titleLayout.inviteButton.setVisibleIf(true)
            titleLayout.timeView.setVisibleIf(false)
            titleLayout.onlineView.setVisibleIf(false)
            titleLayout.roomNoView.setVisibleIf(false)

        }
        // The debounce and the isShowing check keep a second dialog from opening; a missing notice
        // becomes an empty one for this room, cached for onNotice.
        noticeButton?.setClickDebouncedDelay(350L) {
            noticeDialog?.takeIf { it.isShowing }?.let {
                return@setClickDebouncedDelay
            }
            val noticeMsg = notice ?: Live.SNotice.newBuilder()
                .setNotice("")
                .setRoomNo(LiveRoomManager.getRoomNo())
                .build().also {
                    notice = it
                }
            RoomNoticeDialog(activity, true, noticeMsg).also { noticeDialog = it }.showDialog()
        }
    }

    override fun attach() {
        DialogUtils.createAlertDialog(
            activity,
            false,
            "关闭提醒",
            "确定退出房间吗？",
            "手滑了",
            "退出房间",
            DialogDismissListener(12),
            DialogClickHandler(this, 11)
        )
    }

    /**
     * Fills the seats with the anchors as POSITION_ANCHOR and resets canInvite. The notice button
     * shows only to a seated user or when refreshUserStatus() is true. scriptId is reset to the
     * local avatar, replacing any partner avatar.
     */
    override fun onRoomInfo(msg: Live.SRoomInfo) {
        super.onRoomInfo(msg)
        LiveRoomManager.seatsCount = msg.getSeatsCount()
        seatLayout2?.setupPositions(
            Pair(
                Defined.PositionType.POSITION_ANCHOR,
                msg.anchorsList.map(GameUserConverter::fromPosition)
            )
        )
        refreshTitleVisibility()
        canInvite = true
        roomCallback?.onKtvToggled(true)
        noticeButton?.setVisibleIf(LiveRoomManager.isLocalUserSeated() || LiveRoomManager.refreshUserStatus())
        AgoraLiveManager.getInstance().channelInfo?.let {
            it.scriptId = UserSession.getInstance().user?.avatar
        }
    }

    /**
     * Taps within 1000 ms of the last accepted one only show a toast: with the last tap at 5000, a
     * tap at 5800 is refused and one at 6100 proceeds. Without a cached result it calls
     * onKtvToggled(false), which leaves canInvite false.
     */
    override fun detach() {
        // 防止频繁发送邀请
        val now = SystemClock.uptimeMillis()
        val interval = now - lastInviteTime
        if (interval > 1000L) {
            activity.showLoadingDialog("正在发出邀请...", true)
            canInvite = false
            coupleResult?.let {
                sendCoupleInvite(it)
            } ?: roomCallback?.onKtvToggled(false)
            lastInviteTime = SystemClock.uptimeMillis()
        } else {
            activity.showToast("操作过于频繁！")
        }
    }

    override fun getBackgroundWidth() = R.drawable.bg_live_cproom
}
