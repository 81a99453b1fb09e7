package app.live.room

import app.net.DialogClickHandler
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Live

/**
 * Handles two menu ids. 18 adds test time to the blind date in the owner's pending status. 19 asks
 * for confirmation before interrupting. Any other id leaves the dialog open.
 */
class ScriptItemHandler(private val dialog: ScriptBottomCommonIconItemDialog, private val owner: BlindDateController) : (ListItem, Map<Int, Any>?) -> Unit {
    override fun invoke(item: ListItem, map: Map<Int, Any>?) {
        val itemId = item.id
        if (itemId == 18) {
            dialog.dismissAllowingStateLoss()
            owner.presenter?.sendBlindDateOp(owner.pendingStatus, Live.BlindDateOp.BLIND_DATE_OP_TEST_INCR_TIME, null)
        } else {
            if (itemId != 19) return
            dialog.dismissAllowingStateLoss()
            DialogUtils.createConfirmDialog(owner.activity, "提示", "终断游戏将抱起麦上玩家，\n确定中断吗？", DialogClickHandler(owner, 10))
        }
    }
}
