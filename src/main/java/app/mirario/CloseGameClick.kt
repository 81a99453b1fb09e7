/*
 * Click handler that lets only a room operator close the truth-or-dare game, passing
 * TrueWordOps.closeGame as the callback of a confirm dialog; any other user gets a no-permission
 * toast instead.
 */
package app.mirario

import android.view.View
import app.live.room.LiveRoomManager
import app.util2.ToastUtil
import com.zenmelin.oao.util.DialogUtils

class CloseGameClick(
    val panel: TruthOrDareDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = view.context
        if (LiveRoomManager.isOperator()) {
            DialogUtils.createCancelDialog(
                context,
                "提示",
                "确定关闭真心话大冒险吗？",
                "确定"
            ) { _, _ -> TrueWordOps.closeGame() }
        } else {
            ToastUtil.showToastIfReady("无权限")
        }
    }
}
