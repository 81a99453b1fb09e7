/*
 * Success callback that casts the item to Result and passes its msg and isSuccess, with the stored
 * requestCode and flag, to the view's onRoomStateChanged.
 */
package app.home.presenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class ResultWithFlagConsumer<T: Any>(private val presenter: WantUsePresenter2, private val requestCode: Int, private val flag: Boolean): Consumer<T> {
    override fun accept(it: T) {
        val result = it as Result<*>
        presenter.view?.onRoomStateChanged(result.msg, requestCode, result.isSuccess, flag)
    }
}
