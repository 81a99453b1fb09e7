package app.guide

import app.util2.LogUtils
import li.g_2

object GuideConfigErrorConsumer: g_2<Any?> {
    /**
     * Flags on the shared guide stay unchanged after this error.
     */
    override fun accept(t: Any?) {
        val e = t as Throwable
        e.printStackTrace()
        LogUtils.debugFormat("OaoGameGuide", "获取游戏引导配置失败：${e.message}")
    }
}
