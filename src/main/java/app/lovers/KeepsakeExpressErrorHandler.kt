/*
 * Stateless shared error consumer for the keepsake load: it logs the stack trace and shows a
 * generic retry toast.
 */
package app.lovers

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

internal object KeepsakeExpressErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showShortToast("数据获取失败，请稍候重试")
    }
}
