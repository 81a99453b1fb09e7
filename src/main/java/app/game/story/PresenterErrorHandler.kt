package app.game.story

class PresenterErrorHandler<T> (private val presenter: SoupDetailPresenter):li.g_2<T>{
    override fun accept(result: T) {
        // Any error, whatever T is, reaches the view as a null result.
        presenter.safeView?.onLootReceived(null)
    }
}
