/*
 * Reports any error from the gift list stream to the presenter's gift callback as a failed load
 * with no data.
 */
package agreement

import io.reactivex.rxjava3.functions.Consumer

class GiftListErrorConsumer<T>(val presenter: VipPresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        presenter.giftCallback?.onGiftListLoaded("会员充值列表获取失败，请稍候重试！", false, null)
    }
}
