package com.zenmelin.oao.manager

import li.g_2
import app.util2.LogUtils

object TagListErrorConsumer : g_2<Throwable> {
    /**
     * Logs the error message only; nothing is retried or rethrown here.
     */
    override fun accept(t: Throwable) {
        LogUtils.debug("TagManager", "标签获取失败 ${t.message}")
    }
}
