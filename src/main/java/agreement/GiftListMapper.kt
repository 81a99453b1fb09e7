package agreement

import io.reactivex.rxjava3.functions.Function
import app.net.ApiClient

class GiftListMapper<T, R>(val presenter: VipPresenter) : Function<Any, Any> {
    /**
     * The member plans (the list MemberBuyDialog shows as MemberPaymentItem); the input only
     * starts the request.
     */
    override fun apply(integer: Any): Any {
        return ApiClient.getGameApi().getVipPaymentItems()
    }
}
