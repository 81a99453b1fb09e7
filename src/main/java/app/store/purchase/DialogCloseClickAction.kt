/*
 * Click handler that dismisses its gift-pack dialog, whichever view was clicked.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

class DialogCloseClickAction(private val dialog: StoreBuyGiftPackDialog) : (View) -> Unit {
    override fun invoke(view: View) { dialog.dismiss() }
}
