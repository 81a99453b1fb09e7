/*
 * Fetches an island's travel rank list by id, sent as a string, and stores it as islandRankList in
 * the UI state, or toasts the server message on failure.
 */
package app.dialog4

import app.mvvm.ext.httpRequest
import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.net.ApiClient

suspend fun islandRankCoroutine(
    viewModel: TurtleIslandsViewModel,
    islandId: Int,
) {
    val result = httpRequest { ApiClient.getGiftApi().getTravelRank(islandId.toString()) }
    if (result.isSuccess && result.data != null) {
        viewModel.uiState.value = viewModel.uiState.value.copy(islandRankList = result.data)
    } else {
        val msg = result.msg
        viewModel.showToast(if (msg.isNullOrEmpty()) "" else msg)
    }
}
