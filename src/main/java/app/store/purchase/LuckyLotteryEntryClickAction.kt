/*
 * Click handler that opens the lottery screen in its common mode from the gift-pack dialog's
 * context, and leaves the dialog open.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

class LuckyLotteryEntryClickAction(private val dialog: StoreBuyGiftPackDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        LuckyLotteryActivity.start(dialog.context, LuckyLotteryActivity.LotteryType.Common)
    }
}
