/*
 * Reports a failed goods query to the view, with no data and a fixed message, ignoring the
 * received value.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

class QueryErrorConsumer<T : Any>(private val presenter: SoupDetailPresenter):Consumer<T>{
    override fun accept(t: T) {
        presenter.safeView?.onGoodsLoaded(false, null, "查询失败")
    }
}
