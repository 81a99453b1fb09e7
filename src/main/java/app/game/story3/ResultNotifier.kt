package app.game.story3

import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import li.g_2

internal object ResultNotifier : g_2<Result> {

    /**
     * Toasts the report outcome; the failure text matches ErrorToastConsumer's.
     */
    override fun accept(t: Result) {
        if (t.isSuccess()) {
            ToastUtil.showShortToast("举报成功~")
        } else {
            ToastUtil.showShortToast("举报异常~")
        }
    }
}
