/*
 * Whatever it receives, tells the soup-detail view that no loot arrived by passing null.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

class PresenterErrorHandler<T : Any> (private val presenter: SoupDetailPresenter):Consumer<T>{
    override fun accept(result: T) {
        presenter.safeView?.onLootReceived(null)
    }
}
