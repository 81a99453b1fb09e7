/*
 * Handles the claim response. On success it disables the button, marks it claimed, dismisses the
 * dialog and toasts success; otherwise it dismisses and toasts the server message.
 */
package app.member

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

class ReceiveResultHandler<T : Any>(private val dialog: MemberPresentDialog) : Consumer<T> {
    override fun accept(t: T) {
        // Only isSuccess and msg are read, so the payload type is left as Any.
        val result = t as Result<Any>
        if (result.isSuccess) {
            with(dialog) {
                actionView?.isEnabled = false
                actionView?.text = "已领取"
                dialog.dismiss()
                ToastUtil.showToastWithDuration(0, "领取成功")
            }
        } else {
            with(dialog) {
                val msg = result.msg
                dialog.dismiss()
                ToastUtil.showToastWithDuration(0, msg)
            }
        }
    }
}
