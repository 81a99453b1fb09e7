/*
 * Extensions that turn a Result into a Result2 view state, run a request block on the IO
 * dispatcher with any thrown Exception turned into a failed Result with code -1, route a Result2
 * to loading, error or success callbacks inside a MvvmFragment, and run a coroutine block that
 * yields null instead of throwing.
 */
package app.mvvm.ext

import com.zenmelin.oao.http.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

/**
 * @description : Result的扩展
 */
fun <T> Result<T>.toViewState(): Result2<T> {
    return if (isSuccess) {
        Result2.Success(data, code, msg)
    } else {
        Result2.Error(code, msg)
    }
}

/**
 * @description: httprequest 包装
 * @param block
 * @return Result<Any?>
 */
suspend fun http(block: suspend CoroutineScope.() -> Result<Any?>): Result<Any?> {
    return withContext(Dispatchers.IO) {
        try {
            block.invoke(this)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            Result<Any?>().apply {
                code = -1
                msg = "请求超时，请稍后重试！"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result<Any?>().apply {
                code = -1
                msg = "请求异常，请稍后重试！"
            }
        }
    }
}

/**
 * @description: 统一处理 接口返回值
 * @param state
 * @param onLoading
 * @param onError
 * @param onSuccess
 */
fun MvvmFragment<*>.handleState(
        state: Result2<*>,
        onLoading: (Result2.Loading) -> Unit,
        onError: (Result2.Error) -> Unit,
        onSuccess: (Result2.Success<*>) -> Unit
) {
    when (state) {
        // Idle does nothing, and Loading only calls onLoading; Error and Success dismiss the
        // title-bar progress before their callback runs.
        Result2.Idle -> Unit
        is Result2.Loading -> onLoading.invoke(state)
        is Result2.Error -> {
            dismissTitleBarProgress()
            onError.invoke(state)
        }
        is Result2.Success<*> -> {
            dismissTitleBarProgress()
            onSuccess.invoke(state)
        }
    }
}

/**
 * @description: 在 扩展方法中 使用协程 异常捕获
 * @param block
 * @return T?
 */
suspend fun <T> CoroutineScope.withSafeContext(block: suspend CoroutineScope.() -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
