/*
 * Handles a new count chosen for one card, accepting it only while the total across the layout
 * stays between 1 and 15.
 */
package app.quiz

import app.util2.ToastUtil
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.module.game.story.upload.RoleCardLayout
import com.zenmelin.oao.widget.AmountSelectView

class CardAmountChangeAction(
    private val layout: RoleCardLayout,
    private val info: CardInfo,
    private val view: AmountSelectView,
) : (Int) -> Unit {
    override fun invoke(newCount: Int) {
        val totalCount = layout.getCardCount()
        // New total if this card's count is replaced by newCount. For example, 10 total, old 3, new 5
        // gives 12.
        val limit = totalCount - info.count + newCount
        // The half-open range 1..<16 allows totals of 1 to 15, so a total of 0 is refused as well.
        if (limit in 1..<16) {
            info.count = newCount
            layout.updateCardCountText()
            layout.changed = true
        } else {
            // On refusal the selector is set back to the stored count.
            view.setSelectAmount(info.count)
            ToastUtil.showToastIfReady("卡片总数不能超过15个")
        }
    }
}
