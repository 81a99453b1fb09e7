/*
 * Click handler that closes its gift-pack dialog; the clicked view is ignored.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

class DialogDismissClickAction(private val dialog: StoreBuyGiftPackDialog) : (View) -> Unit {
    override fun invoke(view: View) { dialog.dismiss() }
}
