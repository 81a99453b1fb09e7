/*
 * Drives the blind-date room's phase display and host controls from server status pushes.
 * updateBlindDateStatus stores the incoming phase in pendingStatus, highlights the matching step,
 * shows or hides the buttons and sets the step button's tag, then starts the countdown. The step
 * button's click handler sends an op through the presenter, stamped with that stored phase.
 * applyMainStatus keeps currentStatus, which blockSeatChange reads to refuse empty seats once play
 * has begun. The more button opens a host menu kept in PositionDialogs so that only one is on
 * screen.
 */
package app.live.room

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.oao.module.game.live.widget.BlindMainLayout
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import app.live.dialog.PositionDialogs
import app.ui3.ServerTime

class BlindDateController(
    val activity: LiveMainActivity,
    val roomView: VoiceLiveRoomView,
    val layout: BlindMainLayout
) {
    /**
     * Null only when the activity returns no presenter, and step clicks are then ignored.
     */
    val presenter = activity.getPresenter() as LiveRoomListener?
    val moreButton: ImageView = layout.btnMore
    val stepButton: TextView = layout.getBtnStepView()
    /**
     * Closed on every status update if it is showing.
     */
    var dialog: AppCompatDialog? = null
    /**
     * Null until applyMainStatus first runs, and blockSeatChange treats null like a started game.
     */
    var currentStatus: Live.LiveStatus? = null
    /**
     * Phase from the latest updateBlindDateStatus, sent back with every step-button op.
     */
    var pendingStatus: Live.LiveStatus = Live.LiveStatus.LIVE_STATUS_UNKNOWN
    /**
     * Starts true, then each status update recomputes it from whether the local user holds a
     * POSITION_SEAT seat.
     */
    var isSeated = false

    init {
        moreButton.setClickDebounced {
            val fragmentManager = activity.supportFragmentManager
            // No second host menu while one is already showing
            val blindDialog = if (PositionDialogs.blindHostMoreDialog?.isDialogShowing() == true) {
                null
            } else {
                val items = arrayListOf(
                    ListItem(18, "延时一分钟", R.drawable.btn_ys1fz),
                    ListItem(19, "中断游戏", R.drawable.btn_zdsj)
                )
                val created = ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap())
                // Stored globally so the showing check above sees this menu on the next click.
                PositionDialogs.blindHostMoreDialog = created
                created.isCancelable = false
                created.show(fragmentManager, "blind_host_more")
                PositionDialogs.blindHostMoreDialog
            }
            // The handler is attached only to a newly created menu, and a menu already on screen
            // keeps its own.
            if (blindDialog != null) {
                blindDialog.onItemSelected = ScriptItemHandler(blindDialog, this@BlindDateController)
            }
        }
        stepButton.setClickDebounced {
            val ls = presenter ?: return@setClickDebounced
            // The tag set by updateBlindDateStatus picks the op: start, next and finish all send
            // NEXT, and delay sends TEST_INCR_TIME; an unset or unknown tag sends nothing.
            when (it.tag?.toString()) {
                "start" -> ls.sendBlindDateOp(pendingStatus, Live.BlindDateOp.BLIND_DATE_OP_NEXT, null)
                "next" -> ls.sendBlindDateOp(pendingStatus, Live.BlindDateOp.BLIND_DATE_OP_NEXT, null)
                "delay" -> ls.sendBlindDateOp(pendingStatus, Live.BlindDateOp.BLIND_DATE_OP_TEST_INCR_TIME, null)
                "finish" -> ls.sendBlindDateOp(pendingStatus, Live.BlindDateOp.BLIND_DATE_OP_NEXT, null)
            }
        }
        isSeated = true
    }

    /**
     * Returns true to block the move, but only when the chosen seat is empty and the phase is past
     * setup; an occupied seat or a null position returns false, and type is not read.
     */
    fun blockSeatChange(type: Defined.PositionType, avatarView: BaseLiveAvatarView): Boolean {
        if (avatarView.position?.isEmpty() == true) {
            // A null currentStatus falls to else, so it blocks.
            when (currentStatus) {
                Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT,
                Live.LiveStatus.LIVE_STATUS_UNKNOWN -> return false
                else -> Unit
            }
            val myUid = UserSession.getInstance().userId
            // The toast differs by whether the user already has a seat: taking a seat or switching
            // seats.
            val original = layout.findSeatOf(myUid)
            if (original == null) {
                activity.showToast("游戏已经开始，无法上麦")
            } else {
                activity.showToast("游戏已经开始，无法换座")
            }
            return true
        }
        return false
    }

    fun applyMainStatus(newStatus: Live.LiveStatus) {
        // The layout is rebuilt only on a change, so repeated pushes of the same phase skip
        // setupMainUi but still store it.
        if (currentStatus != newStatus) {
            layout.setupMainUi(newStatus)
        }
        currentStatus = newStatus
    }

    fun updateBlindDateStatus(newStatus: Live.LiveStatus, targetTime: Long, isConfirm: Boolean) {
        pendingStatus = newStatus
        // Any open dialog is closed on every push, including phases the when below ignores.
        dialog.takeIf { it?.isShowing == true }?.let { DialogUtils.dismissDialog(it) }
        val selfSeat = layout.getSeatByKey(Defined.PositionType.POSITION_SEAT, UserSession.getInstance().userId)
        isSeated = selfSeat != null
        // Each phase hides both buttons, then shows them by role: the seat user per
        // LiveRoomManager gets the step button and, after setup, the host menu; otherwise a seated
        // user gets only the delay button; everyone else sees neither.
        when (newStatus) {
            Live.LiveStatus.LIVE_STATUS_UNKNOWN,
            Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT -> {
                // Step index 0 to 4 follows the phase order.
                layout.highlightStep(0)
                // started is cleared before updateRunState so the stopped state is what it reads.
                layout.tipsView.started = false
                layout.tipsView.updateRunState()
                layout.tipsView.text = "等待嘉宾上座"
                layout.refreshSeats(false)
                moreButton.setVisibleIf(false)
                stepButton.setVisibleIf(false)
                // In setup the step button carries start and the host menu stays hidden.
                if (LiveRoomManager.isSeatUser(UserSession.getInstance().userId)) {
                    stepButton.setVisibleIf(true)
                    stepButton.tag = "start"
                    stepButton.text = "开始游戏"
                }
            }
            Live.LiveStatus.LIVE_STATUS_BLIND_DATE_GUEST_INTERACT -> {
                layout.highlightStep(1)
                layout.refreshSeats(false)
                stepButton.setVisibleIf(false)
                moreButton.setVisibleIf(false)
                if (LiveRoomManager.isSeatUser(UserSession.getInstance().userId)) {
                    moreButton.setVisibleIf(true)
                    stepButton.setVisibleIf(true)
                    stepButton.text = "下一步"
                    stepButton.tag = "next"
                } else if (isSeated) {
                    stepButton.setVisibleIf(true)
                    stepButton.text = "延时卡"
                    stepButton.tag = "delay"
                }
                val delta = targetTime.toLong()
                // getRemainSeconds turns targetTime into the seconds that seed the countdown.
                layout.startCountDown(ServerTime.getRemainSeconds(delta))
            }
            Live.LiveStatus.LIVE_STATUS_BLIND_DATE_CHOOSE_PARTNER -> {
                layout.highlightStep(2)
                // Only the choosing phase passes true to refreshSeats.
                layout.refreshSeats(true)
                stepButton.setVisibleIf(false)
                moreButton.setVisibleIf(false)
                if (LiveRoomManager.isSeatUser(UserSession.getInstance().userId)) {
                    stepButton.setVisibleIf(true)
                    stepButton.text = "下一步"
                    stepButton.tag = "next"
                    moreButton.setVisibleIf(true)
                } else if (isSeated) {
                    stepButton.setVisibleIf(true)
                    stepButton.text = "延时卡"
                    stepButton.tag = "delay"
                }
                val delta = targetTime.toLong()
                layout.startCountDown(ServerTime.getRemainSeconds(delta))
            }
            Live.LiveStatus.LIVE_STATUS_BLIND_DATE_ANNOUNCE_PARTNER -> {
                layout.highlightStep(3)
                layout.refreshSeats(false)
                val frame = layout.userSeatLayout?.animView
                // Stops and hides the seat layout's animation view for the announcement.
                frame?.stopAnimation(true)
                frame?.setVisibleIf(false)
                stepButton.setVisibleIf(false)
                moreButton.setVisibleIf(false)
                if (LiveRoomManager.isSeatUser(UserSession.getInstance().userId)) {
                    stepButton.setVisibleIf(true)
                    stepButton.text = "下一步"
                    stepButton.tag = "next"
                    moreButton.setVisibleIf(true)
                } else if (isSeated) {
                    stepButton.setVisibleIf(true)
                    stepButton.text = "延时卡"
                    stepButton.tag = "delay"
                }
                val delta = targetTime.toLong()
                layout.startCountDown(ServerTime.getRemainSeconds(delta))
            }
            Live.LiveStatus.LIVE_STATUS_BLIND_DATE_SHOW_LOVE -> {
                layout.highlightStep(4)
                layout.refreshSeats(false)
                moreButton.setVisibleIf(false)
                stepButton.setVisibleIf(false)
                if (LiveRoomManager.isSeatUser(UserSession.getInstance().userId)) {
                    stepButton.setVisibleIf(true)
                    // In the last phase the step button is tagged finish, which still sends NEXT.
                    stepButton.text = "完成"
                    stepButton.tag = "finish"
                    moreButton.setVisibleIf(true)
                } else if (isSeated) {
                    stepButton.setVisibleIf(true)
                    stepButton.text = "延时卡"
                    stepButton.tag = "delay"
                }
                val delta = targetTime.toLong()
                layout.startCountDown(ServerTime.getRemainSeconds(delta))
            }
            else -> Unit
        }
    }
}
