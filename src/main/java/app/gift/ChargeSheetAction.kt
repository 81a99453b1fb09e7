/*
 * Hides the given view and opens a charge sheet tagged with the current user id. When the sheet is
 * dismissed, ChargeDismissListener shows the view again.
 */
package app.gift

import android.view.View
import app.payment.recharge.ChargeBottomSheet
import com.zenmelin.oao.ktx.setGone
import com.zenmelin.oao.manager.UserSession

class ChargeSheetAction(private val view: View, private val owner: PostGiftSelectorDialog) : () -> Unit {
    override fun invoke() {
        view.setGone()
        val dialog = ChargeBottomSheet()
        dialog.show(owner.requireFragmentManager(), "charge_bottom_" + UserSession.getInstance().userId)
        dialog.dismissListener = ChargeDismissListener(view)
    }
}
