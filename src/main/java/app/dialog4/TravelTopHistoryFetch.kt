/*
 * Fetches the top history ranking and copies it into uiState as superRanks, leaving other fields
 * unchanged; failures toast the server message or a fallback text.
 */
package app.dialog4

import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.mvvm.ext.httpRequest
import app.net.ApiClient

suspend fun TurtleIslandsViewModel.fetchTravelTopHistory()
{
    val result = httpRequest { ApiClient.getGiftApi().getTopHistoryRank() }

    if (result.isSuccess())
    {
        uiState.value = uiState.value.copy(superRanks = result.data)
    }
    else
    {
        showToast(if (result.msg.isNullOrEmpty()) "数据获取失败" else result.msg)
    }
}
