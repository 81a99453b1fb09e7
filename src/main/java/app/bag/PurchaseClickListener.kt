package app.bag

import android.content.Context
import android.content.DialogInterface
import com.zenmelin.oao.module.store.data.PropInfo

class PurchaseClickListener(
    val target: ji.a_2?,
    val context: Context,
    val propInfo: PropInfo,
    val onSuccess: Function0<Unit>?
): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog closes first, so it is dismissed even when target is null and nothing is
        // used.
        dialog.dismiss()
        target?.b(PropUseManager.useWeddingRing(context, propInfo) {
            onSuccess?.invoke()
        })
    }

}
