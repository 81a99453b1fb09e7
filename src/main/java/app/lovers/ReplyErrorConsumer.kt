/*
 * Error handler for a failed application reply: prints the stack trace and shows a short failure
 * toast.
 */
package app.lovers

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object ReplyErrorConsumer: Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        ToastUtil.showShortToast("回复申请失败")
    }
}
