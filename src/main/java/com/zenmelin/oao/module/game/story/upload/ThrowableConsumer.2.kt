/*
 * Receives errors and discards them without logging.
 */
package com.zenmelin.oao.module.game.story.upload

import io.reactivex.rxjava3.functions.Consumer

class ThrowableConsumer : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        // no op
    }

}
