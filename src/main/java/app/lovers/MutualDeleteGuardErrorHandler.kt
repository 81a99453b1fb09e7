/*
 * Shared stateless error consumer for the guard-value load: it logs the throwable and shows a
 * generic data error toast.
 */
package app.lovers

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object MutualDeleteGuardErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showShortToast("数据获取异常")
    }
}
