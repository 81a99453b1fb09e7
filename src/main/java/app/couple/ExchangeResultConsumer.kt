/*
 * Handles a prop exchange response: on success the view receives the exchanged prop and a fixed
 * message, otherwise a null prop and the server's message.
 */
package app.couple

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.store.data.PropItemsSimple
import io.reactivex.rxjava3.functions.Consumer

class ExchangeResultConsumer(private val presenter: LoversPresenter, private val prop: PropItemsSimple) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as Result<*>
        if (result.isSuccess) {
            presenter.view?.showPropResult(prop, "更换戒指成功")
        } else {
            presenter.view?.showPropResult(null, result.msg)
        }
    }
}
