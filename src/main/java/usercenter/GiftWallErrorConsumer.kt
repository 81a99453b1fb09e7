/*
 * Any error in loading the user's group list makes the gift wall presenter's view show a fixed
 * failure message, with false and no data.
 */
package usercenter

import io.reactivex.rxjava3.functions.Consumer

class GiftWallErrorConsumer(private val presenter: GiftWallPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        GiftWallPresenter.currentView(presenter)?.onPageLoaded("数据获取失败，请稍候重试！", false, null)
    }
}
