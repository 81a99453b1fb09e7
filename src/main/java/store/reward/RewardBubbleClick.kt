/*
 * Handles a click on one accumulated-reward slot by placing the view's shared bubble above the
 * clicked view. A repeat click on the same slot toggles the bubble. A click on a different slot
 * shows it with that reward's icon and amount, and may fire the receive listener. The view's
 * pendingIndex records the last clicked slot across all handlers.
 */
package store.reward

import android.view.View
import app.avatar.loadImage
import app.store.PropUtils
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.store.view.AccumulatedRewardView
import lucky.draw.LuckyDrawSlot

internal class RewardBubbleClick(
    private val view: AccumulatedRewardView,
    private val index: Int,
    private val reward: LuckyDrawSlot
): Function1<View, Unit> {
    override fun invoke(it: View) {
        view.bubbleReminderView.apply {
            // An unmeasured bubble has width 0, so it is measured first to get a usable width.
            if (this.measuredWidth == 0) {
                measure(0, 0)
            }
            // Shifts left by 55% of the bubble width, e.g. click x 200 and width 100 gives 145.
            translationX = it.x - measuredWidth.times(0.55f)
            translationY = -(it.height + dpToPx(10)).toFloat()
            if (view.pendingIndex == index) {
                setVisibleIf(visibility == View.GONE)
            } else {
                setVisibleIf(true)
                val img = this.iconView?.let { icon -> icon.loadImage(reward.reward?.metaId) }
                this.text = PropUtils.buildDayText(img?.type, reward.reward?.amount.toString())
                val hasDrawTimesOfWeek =
                    view.luckyDrawConfig?.info?.timesOfWeek?: 0
                if (hasDrawTimesOfWeek >= reward.requiredCount) {
                    // The listener fires only when the threshold is met and the reward is not yet
                    // claimed.
                    if (!view.isRewardClaimed(reward)) {
                        view.onReceiveClickListener?.invoke(index, reward)
                    }
                }
            }
            view.pendingIndex = index
        }
    }
}
