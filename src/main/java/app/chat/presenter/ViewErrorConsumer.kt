/*
 * Casts the value to Throwable, prints it, and passes it to the presenter's view as a load error
 * with false.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class ViewErrorConsumer<T : Any>(private val presenter: CustomEmojiPresenter) : Consumer<T> {
    override fun accept(t: T) {
        val error = t as Throwable
        error.printStackTrace()
        presenter.view?.onLoadError(error, false)
    }
}
