package app.live.room

import li.g_2

class GiftDetailErrorHandler(private val presenter: LiveRoomPresenter) : g_2<Throwable> {

    override fun accept(it: Throwable) {
        // Any error reports failure with no gift list and no requested ids.
        presenter.currentView()?.onGiftListUpdated("礼物详情获取失败，请稍候重试！", false, null, null)
    }

}
