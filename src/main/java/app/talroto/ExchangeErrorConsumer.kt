package app.talroto

import app.util2.ToastUtil
import li.g_2

object ExchangeErrorConsumer : g_2<Throwable> {
    /**
     * Every failure only logs the trace and shows one generic short toast.
     */
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showShortToast("兑换失败~")
    }
}
