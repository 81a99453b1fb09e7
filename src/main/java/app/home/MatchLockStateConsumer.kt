/*
 * Copies a received match lock state into the shared home snapshot and republishes the new
 * snapshot through HomeStateHolder.stateSubject.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer

class MatchLockStateConsumer(stateHolder: HomeStateHolder) : Consumer<Int> {

    override fun accept(lockState: Int) {
        val current = HomeStateHolder.state
        val updated = current.copy(matchLockState = lockState)
        HomeStateHolder.state = updated
        HomeStateHolder.stateSubject.onNext(updated)
    }
}
