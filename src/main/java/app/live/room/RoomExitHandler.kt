/*
 * Prompts before leaving a live room and sends the leave request. showExitDialog picks one
 * confirmation by room kind, checked in order: a seated user in a live room, then a wedding, then
 * a CP room. Any other room gets no dialog, and neither does a missing or finishing top activity.
 * exitRoom sends CLeaveRoom and schedules a follow-up task 200 ms later unless a match is in
 * progress.
 */
package app.live.room

import app.account.ConfirmDialogTask
import app.bus.AppExecutors
import app.exit.ExitPrompt
import app.message.MessageUtils
import app.net.DialogDismissListener
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Room

class RoomExitHandler : ExitPrompt {

    override fun showExitDialog() {
        val topActivity = ActivityStack.getInstance().topBaseActivity ?: return
        if (topActivity.isFinishing) {
            return
        }
        // The order matters: a live room whose user is not seated falls through to the wedding and
        // CP checks.
        if (LiveRoomManager.isLive()
            && LiveRoomManager.isLocalUserSeated()
        ) {
            DialogUtils.createAlertDialog(
                topActivity,
                false,
                "关闭提醒",
                "是否结束当前直播？",
                "手滑了",
                "结束直播",
                DialogDismissListener(9),
                ConfirmDialogListener(this, 2)
            )
        } else if (LiveRoomManager.isWedding()) {
            DialogUtils.createAlertDialog(
                topActivity, false,
                "关闭提醒",
                "确定要离开你自己的婚礼房间吗？",
                "手滑了",
                "离开房间",
                DialogDismissListener(10),
                ConfirmDialogListener(this, 3)
            )
        } else if (LiveRoomManager.isCpLive()) {
            DialogUtils.createAlertDialog(
                topActivity, false,
                "关闭提醒",
                "确定要离开当前房间吗？",
                "手滑了",
                "离开房间",
                DialogDismissListener(11),
                ConfirmDialogListener(this, 4)
            )
        }
    }

    companion object {

        @JvmStatic
        fun exitRoom(): Boolean {
            val match = MessageUtils.isMatching()
            if (!match) {
                val builder = Room.CLeaveRoom.newBuilder()
                NettyFacade.sendWithoutResult(
                    builder.setGameType(LiveRoomManager.gameType)
                        .setRoomNo(LiveRoomManager.getRoomNo())
                        .build()
                )
            }
            val go = !match
            if (!go) return false
            LiveRoomManager.canSwitch = false
            val activity = ActivityStack.getInstance().topBaseActivity
            if (activity != null && !activity.isFinishing) {
                AppExecutors.getInstance().mainHandler
                    .postDelayed(ConfirmDialogTask(activity, 2), 200)
            }
            return go
        }
    }
}
