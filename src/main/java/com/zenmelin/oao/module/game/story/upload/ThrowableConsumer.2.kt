package com.zenmelin.oao.module.game.story.upload

import li.g_2

/**
 * Discards every throwable it receives; nothing is logged or rethrown.
 */
class ThrowableConsumer : g_2<Throwable> {

    override fun accept(it: Throwable) {
        // no op
    }

}
