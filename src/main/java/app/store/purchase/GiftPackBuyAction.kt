/*
 * Click handler that buys the gift at a fixed index through StoreBuyGiftPackDialog.buyGift, closes
 * the dialog, then clears its cancelOnDismiss flag.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

class GiftPackBuyAction(private val dialog: StoreBuyGiftPackDialog, private val giftIndex: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        StoreBuyGiftPackDialog.buyGift(dialog, giftIndex)
        dialog.dismiss()
        dialog.cancelOnDismiss = false
    }
}
