package com.zenmelin.oao.manager

import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

/**
 * Success handler for tag fetching that logs how many tags were received.
 */
object TagListLoadedConsumer : Consumer<List<TagManager.Tag>> {
    override fun accept(t: List<TagManager.Tag>) {
        LogUtils.debugFormat("TagManager", "标签获取成功 标签数量:${t.size}")
    }
}
