package app.game.story

class QueryErrorConsumer<T>(private val presenter: SoupDetailPresenter):li.g_2<T>{
    /**
     * Any error shows as a failed load with a fixed message and no goods.
     */
    override fun accept(t: T) {
        presenter.safeView?.onGoodsLoaded(false, null, "查询失败")
    }
}
