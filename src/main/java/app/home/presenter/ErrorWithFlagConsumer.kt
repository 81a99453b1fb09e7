/*
 * Error callback that reports a failed room-state change to the view with fixed failure text,
 * passing requestCode and flag through unchanged.
 */
package app.home.presenter

import io.reactivex.rxjava3.functions.Consumer

class ErrorWithFlagConsumer<T: Any>(private val presenter: WantUsePresenter2, private val requestCode: Int, private val flag: Boolean): Consumer<T> {
    override fun accept(t: T) {
        presenter.view?.onRoomStateChanged("取消失败", requestCode, false, flag)
    }
}
