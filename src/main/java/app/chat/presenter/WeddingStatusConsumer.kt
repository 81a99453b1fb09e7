/*
 * Passes a Result's success flag and WeddingStatusResult data to the message view. The data cast
 * runs whether or not the request succeeded.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
import io.reactivex.rxjava3.functions.Consumer

class WeddingStatusConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.messageView?.onWeddingStatus(result.isSuccess, result.data as WeddingStatusResult?)
    }
}
