/*
 * Reports a failed gift-detail request to the view with a fixed message and no data.
 */
package app.live.room

import io.reactivex.rxjava3.functions.Consumer

class GiftDetailErrorHandler(private val presenter: LiveRoomPresenter) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        presenter.view?.onGiftListUpdated("礼物详情获取失败，请稍候重试！", false, null, null)
    }

}
