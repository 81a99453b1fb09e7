/*
 * Rx error consumer for submitting integral guide completion: prints the stack trace and logs the
 * message.
 */
package app.guide

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object IntegralGuideErrorConsumer: Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        e.printStackTrace()
        LogUtils.debugFormat("IntegralGameGuide", "积分赛引导完成提交失败：${e.message}")
    }
}
