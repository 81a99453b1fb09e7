package app.chat.invite

import li.g_2
import app.util2.ToastUtil

class AddDurationErrorConsumer : g_2<Any> {
    override fun accept(t: Any) {
        // Input must be a Throwable. It is logged, then a generic failure toast is shown.
        val error = t as Throwable
        error.printStackTrace()
        ToastUtil.showShortToast("增加时长失败")
    }
}
