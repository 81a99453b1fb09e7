package app.game.story

class ImageCheckErrorConsumer<T>(private val presenter: SoupDetailPresenter):li.g_2<T>{
    override fun accept(t: T) {
        // Any error clears imageChecking and reports failure with a fixed violation message.
        presenter.imageChecking = false
        presenter.safeView?.onReportSent(null,  "图片涉嫌违规", false)
    }
}
