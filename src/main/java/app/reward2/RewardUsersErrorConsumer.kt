/*
 * Reports any error from the tipper-list request to the view as a failure with no list.
 */
package app.reward2

import io.reactivex.rxjava3.functions.Consumer

class RewardUsersErrorConsumer<T : Any>(private val presenter: RewardPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.view?.showRewardUsers(false, null)
    }

}
