package agreement

import io.reactivex.rxjava3.functions.Function
import app.net.ApiClient

class GiftListMapper<T, R>(val presenter: VipPresenter) : Function<Any, Any> {
    /**
     * The input must be a Number or the cast throws; its value is the request's "on" parameter.
     */
    override fun apply(integer: Any): Any {
        return ApiClient.getApiService().giftList((integer as Number).toInt())
    }
}
