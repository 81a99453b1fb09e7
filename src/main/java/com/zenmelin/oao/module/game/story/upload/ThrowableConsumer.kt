/*
 * RxJava Throwable consumer whose accept does nothing with the error.
 */
package com.zenmelin.oao.module.game.story.upload

import io.reactivex.rxjava3.functions.Consumer

class ThrowableConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // 忽略异常
    }
}
