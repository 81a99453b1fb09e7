/*
 * Casts the emission to a goods Result and passes its success flag, data and message to the
 * soup-detail view's onGoodsLoaded.
 */
package app.game.story

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoreGoods
import io.reactivex.rxjava3.functions.Consumer

class PurchaseResultConsumer<T : Any>(private val presenter: SoupDetailPresenter):Consumer<T>{

    override fun accept(t: T) {
        val result = t as Result<StoreGoods>
        presenter.safeView?.onGoodsLoaded(result.isSuccess(), result.data, result.msg)
    }
}
