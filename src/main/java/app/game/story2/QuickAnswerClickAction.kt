/*
 * Handles item clicks in QuickAnswerDialog's list. It fetches the clicked answer, calls
 * OaoGameGuide.reportFeatureUsage, and dismisses the dialog only when the owner's validator
 * returns true for that text.
 */
package app.game.story2

import android.view.View
import app.guide.OaoGameGuide
import com.chad.library.adapter.base.BaseQuickAdapter

class QuickAnswerClickAction(
    private val owner: QuickAnswerDialog
) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {

    override fun invoke(
        adapterView: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Does nothing when the dialog has no adapter or the position has no item.
        val adapter = owner.adapter ?: return
        val content = adapter.getItem(position) ?: return
        OaoGameGuide.reportFeatureUsage(4)
        if (owner.validator?.invoke(content) == true) {
            owner.dismissAllowingStateLoss()
        }
    }
}
