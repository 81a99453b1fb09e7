package app.game.story2

import android.content.DialogInterface
import android.view.View
import app.bag.UserBagManager
import com.zenmelin.oao.module.game.story.dialog.ScriptCouponSelectDialog

/**
 * Applies the picked coupon, no pick clears it, then redraws price and coupon info.
 */
class CouponConfirmAction(val host: ScriptPayDialog, val dialog: ScriptCouponSelectDialog)
    : (DialogInterface, View) -> Unit {
    override fun invoke(d: DialogInterface, v: View) {
        host.selectedCoupon = dialog.listAdapter?.selectedMetaId?.let { UserBagManager.findItem(it) }
        host.refreshPrice()
        host.refreshCouponInfo()
        d.dismiss()
    }
}
