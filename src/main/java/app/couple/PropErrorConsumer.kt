/*
 * On a prop request error, prints the stack trace and shows a failed lover status with the
 * presenter's no-network text.
 */
package app.couple

import com.zenmelin.oao.module.store.data.PropItemsSimple
import io.reactivex.rxjava3.functions.Consumer

class PropErrorConsumer(private val presenter: LoversPresenter, prop: PropItemsSimple) : Consumer<Any> {
    override fun accept(t: Any) {
        val error = t as Throwable
        error.printStackTrace()
        presenter.view?.showLoverStatus(false, presenter.getNoNetString())
    }
}
