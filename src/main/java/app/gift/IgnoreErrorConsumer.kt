/*
 * Rx error consumer that casts to Throwable and discards it.
 */
package app.gift

import io.reactivex.rxjava3.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        // 忽略错误
        t as Throwable
    }
}
