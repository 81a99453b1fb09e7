/*
 * Shows a cancelable confirmation dialog before an item exchange, passing the fragment and the
 * item's eid to the click listener.
 */
package app.puzzle

import app.chat.ui.DialogClickListener
import com.zenmelin.oao.module.puzzle.PuzzleContentFragment
import com.zenmelin.oao.util.DialogUtils

class ExchangeConfirmAction(private val fragment: PuzzleContentFragment) : (String) -> Unit {
    override fun invoke(eid: String) {
        DialogUtils.createCancelDialog(
            fragment.requireContext(), "兑换提醒", "是否兑换当前道具?", "确定",
            DialogClickListener(15, fragment, eid)
        )
    }
}
