/*
 * Error consumer that ignores the Throwable and shows a fixed toast message through
 * showToastIfReady.
 */
package app.home

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

val RetryToastConsumer = Consumer<Throwable> {
    ToastUtil.showToastIfReady("请稍候重试！")
}
