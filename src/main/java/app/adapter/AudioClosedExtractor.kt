/*
 * Rx mapper that returns the audioClosed field of each HomeFuncHiddenUiState; it keeps no state,
 * so the single INSTANCE can be shared.
 */
package app.adapter

import app.home.HomeFuncHiddenUiState
import io.reactivex.rxjava3.functions.Function

class AudioClosedExtractor : Function<HomeFuncHiddenUiState, Any> {
    override fun apply(state: HomeFuncHiddenUiState): Any {
        return state.audioClosed
    }
    companion object {
        @JvmField
        val INSTANCE = AudioClosedExtractor()
    }
}
