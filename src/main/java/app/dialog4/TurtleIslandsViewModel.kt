/*
 * Holds the turtle-island screen state as public mutable flows, each paired with a read-only view:
 * countdown, selected index, page, island list and a combined TravelState. Package extension
 * functions such as the countdown and ranking fetches write these flows directly. The event flow
 * keeps no replay and buffers one item.
 */
package app.dialog4

import app.mvvm.ext.BaseViewModel
import com.zenmelin.oao.module.acts.turtle.TravelIsland
import com.zenmelin.oao.module.acts.turtle.TravelOccupy
import com.zenmelin.oao.module.acts.turtle.TravelState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class TurtleIslandsViewModel : BaseViewModel()
{
    /**
     * Starts at 1 rather than 0, so observers do not see a finished countdown before
     * runTimerCountdown first runs.
     */
    val countdownState = MutableStateFlow(1L)

    val countdown = countdownState.asStateFlow()

    val selectedIndexState = MutableStateFlow(-1)

    val selectedIndex = selectedIndexState.asStateFlow()

    val pageState = MutableStateFlow(0)

    val page = pageState.asStateFlow()

    val loadStatusState = MutableStateFlow(listOf<TravelIsland>())

    val loadStatus = loadStatusState.asStateFlow()

    val uiState = MutableStateFlow(TravelState())

    val uiStateFlow = uiState.asStateFlow()

    /**
     * With DROP_OLDEST, tryEmit never fails; a new event replaces an unconsumed one instead of
     * waiting.
     */
    val eventChannel = MutableSharedFlow<TravelOccupy>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val events = eventChannel.asSharedFlow()

    var timerSeconds = 0L

    var timerRunning = false
}
