package com.zenmelin.oao.manager

import li.g_2
import app.util2.LogUtils

object TagListErrorLogger : g_2<Throwable> {
    /**
     * Logs the message only; no stack trace is printed here.
     */
    override fun accept(t: Throwable) {
        LogUtils.debug("TagManager", "标签获取失败 ${t.message}")
    }
}
