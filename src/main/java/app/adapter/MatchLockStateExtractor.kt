/*
 * Rx mapper that returns the matchLockState field of each HomeFuncHiddenUiState; it keeps no
 * state, so the single INSTANCE can be shared.
 */
package app.adapter

import app.home.HomeFuncHiddenUiState
import io.reactivex.rxjava3.functions.Function

class MatchLockStateExtractor : Function<HomeFuncHiddenUiState, Any> {
    override fun apply(state: HomeFuncHiddenUiState): Any {
        return state.matchLockState
    }
    companion object {
        @JvmField
        val INSTANCE = MatchLockStateExtractor()
    }
}
