package app.game.story3

import app.util2.ToastUtil
import li.g_2

internal object ErrorToastConsumer : g_2<Throwable> {
    /**
     * The throwable is not inspected; every failure shows the same toast.
     */
    override fun accept(t: Throwable) {
        ToastUtil.showShortToast("举报异常~")
    }
}
