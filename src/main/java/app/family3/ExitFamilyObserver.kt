/*
 * Observes the exit-family request. A success Result sends a fixed success message with true, a
 * non-success sends the server message with false, and any stream error sends a fixed failure
 * message with false.
 */
package app.family3

import app.request.ApiSubscriber
import com.zenmelin.oao.http.Result

class ExitFamilyObserver(private val presenter: FamilyPresenter) : ApiSubscriber<Any>() {

    override fun handleError(it: Throwable) {
        presenter.view?.onFamilyFlagChanged("退出群失败", false)
    }

    override fun handleResult(it: Any) {
        it as Result<*>
        if (it.isSuccess) {
            presenter.view?.onFamilyFlagChanged("退出群成功", true)
        } else {
            presenter.view?.onFamilyFlagChanged(it.msg, false)
        }
    }

}
