/*
 * Dialog button listener that closes the dialog, then starts a wedding-ring use through
 * PropUseManager and adds it to target; with a null target no request is made, and onSuccess runs
 * from the completion callback.
 */
package app.bag

import android.content.Context
import android.content.DialogInterface
import com.zenmelin.oao.module.store.data.PropInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PurchaseClickListener(
    val target: CompositeDisposable?,
    val context: Context,
    val propInfo: PropInfo,
    val onSuccess: Function0<Unit>?
): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        target?.add(PropUseManager.useWeddingRing(context, propInfo) {
            onSuccess?.invoke()
        })
    }

}
