/*
 * Handles a failed sensitive-word request by closing the host's loading dialog and showing a
 * submit-failure toast.
 */
package app.island.dialog

import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

class SensitiveCheckErrorCallback<T : Any>(private val host: IslandQuestionDialog) : Consumer<T> {
    override fun accept(value: T) {
        host.loadingDialog?.takeIf { it.isShowing }?.dismiss()
        ToastUtil.showToastIfReady("提交失败，请稍候重试！")
    }
}
