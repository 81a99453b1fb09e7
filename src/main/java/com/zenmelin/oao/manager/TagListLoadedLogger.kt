package com.zenmelin.oao.manager

import li.g_2
import app.util2.LogUtils

object TagListLoadedLogger : g_2<List<TagManager.Tag>> {
    /**
     * Only logs the tag count; the list itself is not changed.
     */
    override fun accept(t: List<TagManager.Tag>) {
        LogUtils.debug("TagManager", "标签获取成功 标签数量:${t.size}")
    }
}
