package com.zenmelin.oao.manager

import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

/**
 * Error handler for tag fetching that logs the error's message under the TagManager tag.
 */
object TagListErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.debugFormat("TagManager", "标签获取失败 ${t.message}")
    }
}
