/*
 * Rx mapper that reads the hgd flag from a home UI state.
 */
package app.home

import io.reactivex.rxjava3.functions.Function

val HgdMapper: Function<HomeFuncHiddenUiState, Boolean> by lazy { Function { uiState ->
    uiState.hgd
} }
