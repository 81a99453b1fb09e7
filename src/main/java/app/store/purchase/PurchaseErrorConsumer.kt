package app.store.purchase

import app.util2.ToastUtil

/** 购买请求的错误处理。 */
object PurchaseErrorConsumer : li.g_2<Throwable> {
    override fun accept(err: Throwable) {
        // Logs the cause; the user sees only a generic failure toast.
        err.printStackTrace()
        ToastUtil.showShortToast("购买失败~")
    }
}
