/*
 * Dismiss callback that makes the held view visible again, whichever dialog was dismissed.
 */
package app.gift

import android.content.DialogInterface
import android.view.View
import com.zenmelin.oao.ktx.setVisibleIf

class ChargeDismissListener(view: View) : (DialogInterface?) -> Unit {
    private val view = view

    override fun invoke(dialog: DialogInterface?) {
        view.setVisibleIf(true)
    }
}
