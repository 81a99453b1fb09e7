/*
 * Lists the history states: empty, or a list of TravelIsland records.
 */
package com.zenmelin.oao.module.acts.turtle

sealed interface RecordsState {
    object Empty : RecordsState
    data class View(val info: List<TravelIsland>) : RecordsState
}
