package com.zenmelin.oao.module.game.story.upload

import li.g_2

/**
 * Drops every throwable passed in, without logging.
 */
class ThrowableConsumer : g_2<Throwable> {
    override fun accept(t: Throwable) {
        // 忽略异常
    }
}
