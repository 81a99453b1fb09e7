/*
 * Error handler for the red pocket info request that shows a failure toast and closes the red
 * pocket dialog.
 */
package ui.dialogs

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class LoadErrorConsumer(private val dialog: RedPocketDialog) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ToastUtil.showShortToast("获取红包失败")
        dialog.dismiss()
    }
}
