/*
 * RxJava error callback that casts its input to Throwable, prints the stack trace and shows a
 * short toast.
 */
package app.chat.invite

import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

class AddDurationErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        val error = t as Throwable
        error.printStackTrace()
        ToastUtil.showShortToast("增加时长失败")
    }
}
