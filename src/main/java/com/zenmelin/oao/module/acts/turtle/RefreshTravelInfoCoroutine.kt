/*
 * Reloads the travel activity info and publishes it to view model state. On success it starts a
 * countdown to the expiry time and copies the ticket, island list and both-users flag into their
 * states. On failure it runs the countdown with zero and publishes an Error state carrying the
 * server code and message.
 */
package com.zenmelin.oao.module.acts.turtle

import com.zenmelin.oao.AppController
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.mvvm.ext.httpRequest
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.net.ApiClient
import app.dialog4.runTimerCountdown
import app.dialog4.TurtleIslandsViewModel

suspend fun TurtleIslandsViewModel.refreshTravelInfo() {
    uiState.value = uiState.value.copy(infoState = InfoState.Empty)
    val result = httpRequest {
        ApiClient.getGiftApi().getTravelActivity()
    }

    if (result.isSuccess() && result.data != null) {
        timerSeconds = result.data?.expired ?: 0
        // Seconds left until expiry, measured against the app's server-synced clock
        val timeSeconds = (timerSeconds - (AppController.get().systemCurrentTime / 1000))
            .toDuration(DurationUnit.SECONDS).inWholeSeconds

        // A remainder below zero means the expiry is already past, so no countdown is launched
        // then.
        if (timeSeconds >= 0L) {
            launchScoped { runTimerCountdown(timeSeconds) }
        }

        uiState.value = uiState.value.copy(infoState = InfoState.View(result.data!!))
        selectedIndexState.value = result.data?.ticket ?: 0
        loadStatusState.value = result.data?.islandList ?: emptyList()
        timerRunning = result.data?.hasBothUsers() == true
    } else {
        launchScoped { runTimerCountdown(0L) }
        uiState.value = uiState.value.copy(infoState = InfoState.Error(result.code, result.msg))
    }
}
