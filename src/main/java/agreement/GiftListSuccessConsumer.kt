/*
 * Unwraps the Result from the gift list stream and passes its message, success flag and data, as a
 * list, to the presenter's gift callback.
 */
package agreement

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class GiftListSuccessConsumer<T>(val presenter: VipPresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        val result = t as Result<*>
        presenter.giftCallback?.onGiftListLoaded(result.msg, result.isSuccess(), result.data as List<*>?)
    }
}
