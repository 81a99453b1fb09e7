/*
 * Reports a failed pack detail request with a retry toast, logs it, and closes the helper's
 * loading dialog if it is still showing.
 */
package limittime

import app.util2.LogUtils
import app.util2.ToastUtil
import com.zenmelin.oao.module.payment.limitpack.LimitTimePackHelper
import io.reactivex.rxjava3.functions.Consumer

class PackDetailErrorHandler(private val helper: LimitTimePackHelper) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        ToastUtil.showToastIfReady("请求失败，请稍候重试")
        throwable.printStackTrace()
        LogUtils.debugFormat("LimitTimePackHelper", "RequestLimitPackDetailInfo Error:${throwable}")
        helper.dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
