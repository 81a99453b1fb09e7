/*
 * Rx consumer that only logs whether the integral guide completion submission succeeded, with the
 * server's msg on failure.
 */
package app.guide

import app.util2.LogUtils
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

object IntegralGuideLogConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        val result = t as Result<*>
        if (result.isSuccess) {
            LogUtils.debugFormat("IntegralGameGuide", "积分赛引导完成")
        } else {
            LogUtils.debugFormat("IntegralGameGuide", "积分赛引导完成提交失败：${result.msg}")
        }
    }
}
