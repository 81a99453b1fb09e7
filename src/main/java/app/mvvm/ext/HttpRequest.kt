package app.mvvm.ext

import com.zenmelin.oao.http.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

/**
 * Runs a request block on the IO dispatcher and keeps its result type. A timeout or any other
 * exception becomes a Result with code -1 and a message instead of being thrown.
 */
suspend fun <T> httpRequest(block: suspend CoroutineScope.() -> Result<T>): Result<T> {
    return withContext(Dispatchers.IO) {
        try {
            block.invoke(this)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result<T>().apply {
                code = -1
                msg = "请求超时，请稍后重试！"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result<T>().apply {
                code = -1
                msg = "请求异常，请稍后重试！"
            }
        }
    }
}
