/*
 * Click handler that starts TalroToActivity from the gift-pack dialog's context and leaves the
 * dialog open.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog
import com.zenmelin.oao.module.talroto.TalroToActivity

class TalroToEntryClickAction(private val dialog: StoreBuyGiftPackDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        TalroToActivity.start(dialog.context)
    }
}
