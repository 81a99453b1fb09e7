/*
 * Two outcomes for a call: still pending, or wrapping a RequestCall.
 */
package app.mvvm.ext

/**
 * Description:后台调用封装的基本结果类
 * 空数据，请求成功，错误返回
 */
sealed class CallResult<out T> {
    object PendingCall : CallResult<Nothing>()

    data class CallWrapper<out T>(val call: RequestCall<@UnsafeVariance T>) : CallResult<T>()
}
