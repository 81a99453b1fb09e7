/*
 * Receive-request failure handler that closes the loading dialog and toasts a network error,
 * leaving the red pocket dialog open so the user can tap open again.
 */
package ui.dialogs

import app.util2.ToastUtil
import com.zenmelin.oao.util.DialogUtils
import io.reactivex.rxjava3.functions.Consumer

class ReceiveErrorConsumer(private val dialog: RedPocketDialog) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        DialogUtils.dismissDialog(dialog.loadingDialog)
        ToastUtil.showToastWithDuration(0, "领取失败，请检查网络")
    }
}
