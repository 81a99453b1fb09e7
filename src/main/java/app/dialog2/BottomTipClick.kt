/*
 * Click handler that shows one of two toast messages, chosen by the ended flag passed in at
 * construction.
 */
package app.dialog2

import android.view.View
import app.util2.ToastUtil

class BottomTipClick(private val ended: Boolean) : (View) -> Unit {

    override fun invoke(view: View) {
        if (!ended) {
            ToastUtil.showToastIfReady("本局结束可查看汤底")
        } else {
            ToastUtil.showToastIfReady("去看汤底")
        }
    }
}
