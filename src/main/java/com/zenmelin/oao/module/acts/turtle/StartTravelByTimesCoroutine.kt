/*
 * Requests a travel clock-in for the given number of times and applies the response to the view
 * model's shared state. The loading indicator surrounds the network call. On success it adds the
 * coin sum to pageState, stores the ticket balance in selectedIndexState, publishes the response
 * as a ClockState.View and starts a travel-info refresh; on failure it shows the server message or
 * a fallback toast.
 */
package com.zenmelin.oao.module.acts.turtle

import app.mvvm.ext.httpRequest
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.mvvm.ext.BaseViewModel.Companion.show
import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.net.ApiClient
import app.dialog4.TurtleIslandsViewModel

suspend fun TurtleIslandsViewModel.startTravelByTimes(times: Int) {
    show()

    // Resetting to Idle replaces any earlier View result before the new request starts.
    uiState.value = uiState.value.copy(clockState = ClockState.Idle)

    // 发起打卡请求
    val result = httpRequest { ApiClient.getGiftApi().clockTravel(times) }

    hideLoading()
    if (result.isSuccess()) {
        // The coin sum is added to pageState's current value, not assigned to it, and a null
        // coinSum leaves pageState unchanged.
        result.data?.coinSum?.apply {
            pageState.value += this
        }

        result.data?.ticketBalance?.apply {
            selectedIndexState.value = this
        }

        result.data?.let { uiState.value = uiState.value.copy(clockState = ClockState.View(it)) }

        launchScoped { refreshTravelInfo() }
    } else {
        showToast(result.msg?.takeIf { it.isNotEmpty() } ?: "打卡失败")
    }
    // Runs only after failure, so clockState ends as Idle there and the
    // ResultView set on success stays.
    if (!result.isSuccess()) uiState.value = uiState.value.copy(clockState = ClockState.Idle)
}
