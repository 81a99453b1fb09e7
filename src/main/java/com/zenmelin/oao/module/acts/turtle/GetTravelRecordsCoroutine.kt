/*
 * Loads the clock-in records into the view model's UI state, showing the server message or a fixed
 * fallback text as a toast on failure.
 */
package com.zenmelin.oao.module.acts.turtle

import app.mvvm.ext.httpRequest
import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.net.ApiClient
import app.dialog4.TurtleIslandsViewModel

suspend fun TurtleIslandsViewModel.getTravelRecords() {
    // Records are reset before the request, so a failed call leaves them Empty rather than stale.
    uiState.value = uiState.value.copy(records = RecordsState.Empty)
    val result = httpRequest {
        ApiClient.getGiftApi().getClockRecord()
    }
    if (result.isSuccess() && result.data != null) {
        uiState.value = uiState.value.copy(records = RecordsState.View(result.data))
    } else {
        val message = result.msg.orEmpty().ifEmpty { "获取数据失败" }
        showToast(message)
    }
}
