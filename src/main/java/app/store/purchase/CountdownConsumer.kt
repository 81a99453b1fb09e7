/*
 * Refreshes a LuckyDrawSuccessListDialog's discount countdown on each tick. Once the deadline
 * passes, it hides the discount rows, stops the ticks and shows the ten-draw price.
 */
package app.store.purchase

import app.store.PropUtils
import com.zenmelin.oao.ktx.setVisibleIf
import io.reactivex.rxjava3.functions.Consumer

class CountdownConsumer(val dialog: LuckyDrawSuccessListDialog) :
    Consumer<Long> {

    override fun accept(tick: Long) {
        // The tick value is unused. The Int deadline times 1000L is computed as a Long, so
        // 1_700_000_000 s becomes 1_700_000_000_000 ms without overflow.
        if (dialog.remainSeconds * 1000L > System.currentTimeMillis()) {
            dialog.discountTimeView?.text =
                PropUtils.formatCountdown(dialog.remainSeconds)
        } else {
            // 倒计时结束
            dialog.discountLabelView?.setVisibleIf(false)
            dialog.discountTimeView?.setVisibleIf(false)
            dialog.discountView?.setVisibleIf(false)
            // Disposing the dialog's subscription stops further ticks from reaching this consumer.
            dialog.disposable?.dispose()
            dialog.lotteryNumView?.text = "×${dialog.drawResult?.priceForTen}"
        }
    }
}
