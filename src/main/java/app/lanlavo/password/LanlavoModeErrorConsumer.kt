/*
 * Converts a failed mode switch into a readable message and reports it to the view as a failure,
 * with the requested turnOn value.
 */
package app.lanlavo.password

import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LanlavoModeErrorConsumer(private val presenter: PasswordPresenter, private val turnOn: Boolean) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = t as Throwable
        // HTTP errors use the raw error body, falling back to the code and message. Timeouts and
        // unknown hosts are checked inside the IOException branch because both are IOExceptions.
        val message = when (error) {
            is HttpException -> error.response()?.errorBody()?.string() ?: "HTTP ${error.code()}: ${error.message()}。"
            is IOException -> when (error) {
                is SocketTimeoutException -> "请求超时。"
                is UnknownHostException -> "网络不可用。"
                else -> "网络错误: ${error.message}。"
            }
            else -> error.message ?: "未知错误。"
        }
        presenter.view?.showDismissState(message, false, turnOn)
    }
}
