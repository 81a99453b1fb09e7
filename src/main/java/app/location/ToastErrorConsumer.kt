/*
 * Error handler that prints the throwable's stack trace and shows a fixed retry toast. One shared
 * instance is exposed through the companion object.
 */
package app.location

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ToastErrorConsumer<T : Any> : Consumer<T> {

    override fun accept(error: T) {
        (error as Throwable).printStackTrace()
        ToastUtil.showToastIfReady("获取失败，请稍候重试！")
    }

    companion object {
        val instance = ToastErrorConsumer<Any>()
    }
}
