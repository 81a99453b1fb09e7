/*
 * Guards turning on the room password. During a game it shows a toast and unchecks the switch.
 * Otherwise it opens a non-cancelable confirm dialog using CancelClickListener and an
 * UncheckOnClickListener that holds the switch.
 */
package app.game.story3

import android.widget.CompoundButton
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Oao
import app.story.UncheckOnClickListener

/**
 * 开启密码开关：游戏中禁止修改，否则弹出确认对话框
 */
class PasswordToggleListener(private val room: TextRoomFragment) : (CompoundButton) -> Boolean {

    override fun invoke(v: CompoundButton): Boolean {
        // 检查当前房间状态
        if (room.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING) {
            // 如果房间正在游戏中，阻止用户修改密码
            room.activity.showToast("游戏过程中无法修改密码")
            v.isChecked = false
        } else {
            // 如果房间不在游戏中，显示确认对话框
            DialogUtils.createAlertDialog(
                room.activity,
                false,
                "提示",
                "密码房不计算竞赛积分，是否确认开启密码？",
                "确认",
                "取消",
                CancelClickListener(room, 1),
                UncheckOnClickListener(v, 1)
            )
        }
        // Returns true in both branches.
        return true
    }
}
