/*
 * Handles the Boolean answer to a draw-again prompt. If the bag holds fewer items than the
 * continue price, it opens the buy dialog. Otherwise it records the price as the draw cost, closes
 * the result dialog, disables the buttons, starts the draw and resets the turntable.
 */
package lucky.lottery

import app.bag.UserBagManager
import app.lucky2.LuckyTurntable
import com.zenmelin.oao.manager.TrackingReporter

class ApplyLuckyResultLambda(private val fragment: LuckyLotteryBaseFragment) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        val isContinue = value as Boolean
        // Missing data, config or continue price returns early, which also skips the tracking
        // report at the end.
        val luckyData = fragment.lotteryData ?: return
        val config = luckyData.config ?: return
        val cost = config.priceForContinue?.toInt() ?: return

        // Not enough items in the bag: ask the user to buy more
        val bagCount = UserBagManager.getCount("")
        when {
            bagCount < cost -> {
                LuckyLotteryBaseFragment.showBuyDialog(fragment)
            }
            else -> {
                fragment.drawCost = cost
                fragment.resultDialog?.dismiss()
                fragment.setButtonsEnabled(false)
                fragment.startMultiDraw(isContinue)
                (fragment.turntableView as LuckyTurntable?)?.reset()
            }
        }
        TrackingReporter.reportType(37)
    }
}
