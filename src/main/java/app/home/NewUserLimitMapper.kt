/*
 * Rx mapper that reads the newUserHomeLimit flag from a home UI state.
 */
package app.home

import io.reactivex.rxjava3.functions.Function

val NewUserLimitMapper: Function<HomeFuncHiddenUiState, Boolean> by lazy { Function { uiState ->
    uiState.newUserHomeLimit
} }
