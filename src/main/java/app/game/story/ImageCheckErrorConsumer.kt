/*
 * When the image check fails, clears the presenter's image-check flag and reports a failed send to
 * the view, with a fixed message and no data.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

class ImageCheckErrorConsumer<T : Any>(private val presenter: SoupDetailPresenter):Consumer<T>{
    override fun accept(t: T) {
        presenter.imageChecking = false
        presenter.safeView?.onReportSent(null,  "图片涉嫌违规", false)
    }
}
