package usercenter

/**
 * Any gift list error shows a fixed retry message with no data.
 */
class GiftWallErrorConsumer(private val presenter: GiftWallPresenter) :
    li.g_2<Throwable> {
    override fun accept(throwable: Throwable) {
        GiftWallPresenter.currentView(presenter)?.onPageLoaded("数据获取失败，请稍候重试！", false, null)
    }
}
