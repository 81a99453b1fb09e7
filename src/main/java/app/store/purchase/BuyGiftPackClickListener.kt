/*
 * Function-typed click handler that dismisses the gift-pack dialog it was constructed with,
 * whatever view is clicked.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

internal class BuyGiftPackClickListener(private val dialog: StoreBuyGiftPackDialog) :
    (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
