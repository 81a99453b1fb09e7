package app.game.story

class ContentCheckConsumer<T>(private val presenter: SoupDetailPresenter):li.g_2<T>{
    override fun accept(t: T) {
        val data = t as String
        // Clears imageChecking first; the view then gets the string, an empty message and true.
        presenter.imageChecking = false
        presenter.safeView?.onReportSent(data, "", true)
    }
}
