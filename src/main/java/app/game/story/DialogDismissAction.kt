/*
 * Tells the soup-detail view that refreshing has finished, and does nothing if there is no view.
 */
package app.game.story

class DialogDismissAction(private val presenter: SoupDetailPresenter):() -> Unit{

    override fun invoke() {
        presenter.safeView?.onRefreshComplete()
    }
}
