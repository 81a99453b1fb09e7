/*
 * When a content check succeeds, clears the presenter's image-check flag and passes the emitted
 * string to the view as a successful report with an empty message.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

class ContentCheckConsumer<T : Any>(private val presenter: SoupDetailPresenter):Consumer<T>{
    override fun accept(t: T) {
        val data = t as String
        presenter.imageChecking = false
        presenter.safeView?.onReportSent(data, "", true)
    }
}
