/*
 * Loads the travel shop over HTTP, stores it in the view model's UI state and copies its coin
 * count into pageState, or toasts the server message on failure.
 */
package app.dialog4

import app.mvvm.ext.httpRequest
import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.net.ApiClient

suspend fun exchangeListCoroutine(viewModel: TurtleIslandsViewModel) {
    val result = httpRequest { ApiClient.getGiftApi().getTravelShop() }
    if (result.isSuccess && result.data != null) {
        viewModel.uiState.value = viewModel.uiState.value.copy(exchanges = result.data)
        viewModel.pageState.value = result.data.coin
    } else {
        val msg = result.msg
        viewModel.showToast(if (msg.isNullOrEmpty()) "" else msg)
    }
}
