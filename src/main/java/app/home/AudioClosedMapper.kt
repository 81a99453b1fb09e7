/*
 * Rx mapper that reads the audioClosed flag from a home UI state.
 */
package app.home

import io.reactivex.rxjava3.functions.Function

val AudioClosedMapper: Function<HomeFuncHiddenUiState, Boolean> by lazy { Function { uiState ->
    uiState.audioClosed
} }
