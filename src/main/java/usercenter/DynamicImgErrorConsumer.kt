package usercenter

/**
 * Errors report code -1, no list and failure to the view.
 */
class DynamicImgErrorConsumer(private val presenter: GiftWallPresenter) :
    li.g_2<Throwable> {
    override fun accept(throwable: Throwable) {
        GiftWallPresenter.currentView(presenter)?.onListLoaded(-1, null, false)
    }
}
