/*
 * Click handler that closes the given StoreBuyGiftPackDialog and ignores the clicked view.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

class DismissAction(private val dialog: StoreBuyGiftPackDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
