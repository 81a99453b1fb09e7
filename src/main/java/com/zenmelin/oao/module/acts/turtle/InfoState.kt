/*
 * Lists the travel info states: empty, loaded, or an error code with a message.
 */
package com.zenmelin.oao.module.acts.turtle

sealed interface InfoState {
    object Empty : InfoState
    data class View(val info: TravelInfo) : InfoState
    data class Error(val code: Int, val msg: String?) : InfoState
}
