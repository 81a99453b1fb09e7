/*
 * Rx error consumer for the guide-configuration request: prints the stack trace and logs the
 * message.
 */
package app.guide

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object GuideConfigErrorConsumer: Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        e.printStackTrace()
        LogUtils.debugFormat("OaoGameGuide", "获取游戏引导配置失败：${e.message}")
    }
}
