/*
 * Forwards a prop request response to the view as the lover status, using the response's success
 * flag and message.
 */
package app.couple

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.store.data.PropItemsSimple
import io.reactivex.rxjava3.functions.Consumer

class PropResultConsumer(private val presenter: LoversPresenter, prop: PropItemsSimple) : Consumer<Any> {
    override fun accept(t: Any) {
        val result = t as Result<*>
        presenter.view?.showLoverStatus(result.isSuccess, result.msg)
    }
}
