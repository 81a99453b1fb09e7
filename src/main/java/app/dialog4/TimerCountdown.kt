/*
 * Publishes a countdown from totalSeconds down to zero into countdownState, one step per second,
 * and suspends until it ends; zero or negative input publishes once and returns.
 */
package app.dialog4

import kotlinx.coroutines.delay

suspend fun TurtleIslandsViewModel.runTimerCountdown(totalSeconds: Long)
{
    countdownState.value = totalSeconds

    var secondsRemaining = totalSeconds

    // One tick per second, down to zero
    while (secondsRemaining > 0L)
    {
        delay(1000L)
        secondsRemaining--

        countdownState.value = secondsRemaining
    }
}
