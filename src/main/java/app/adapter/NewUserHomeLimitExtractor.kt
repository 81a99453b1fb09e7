/*
 * Rx mapper that returns the newUserHomeLimit field of each HomeFuncHiddenUiState; it keeps no
 * state, so the single INSTANCE can be shared.
 */
package app.adapter

import app.home.HomeFuncHiddenUiState
import io.reactivex.rxjava3.functions.Function

class NewUserHomeLimitExtractor : Function<HomeFuncHiddenUiState, Any> {
    override fun apply(state: HomeFuncHiddenUiState): Any {
        return state.newUserHomeLimit
    }
    companion object {
        @JvmField
        val INSTANCE = NewUserHomeLimitExtractor()
    }
}
