/*
 * Swallows any error it receives, so a subscription fails silently.
 */
package app.gift

import io.reactivex.rxjava3.functions.Consumer

/**
 * 忽略错误的处理器
 */
object ErrorIgnoringHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // 忽略错误，不显示任何提示
    }
}
