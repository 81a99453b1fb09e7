/*
 * Fetches the activity list, setting activitiesState to Loading before the request and to the
 * converted result after it.
 */
package app.puzzle

import app.mvvm.ext.Result2
import app.mvvm.ext.httpRequest
import app.mvvm.ext.toViewState

/**
 * 拼图活动
 */
suspend fun PuzzleViewModel.queryPuzzleActivities() {
    activitiesState.value = Result2.Loading()
    val result = httpRequest { PuzzleApiHolder.api.queryActivities() }
    activitiesState.value = result.toViewState()
}
