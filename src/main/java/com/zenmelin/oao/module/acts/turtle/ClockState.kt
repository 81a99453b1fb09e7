/*
 * Lists the two check-in states: idle, or showing a TravelResult.
 */
package com.zenmelin.oao.module.acts.turtle

/**
 * 打卡状态
 */
sealed interface ClockState {

    object Idle : ClockState

    data class View(val info: TravelResult) : ClockState
}
