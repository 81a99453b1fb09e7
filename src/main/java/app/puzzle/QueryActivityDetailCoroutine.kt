/*
 * Fetches one activity's details by id, setting detailState to Loading first and then to the
 * converted response.
 */
package app.puzzle

import app.mvvm.ext.Result2
import app.mvvm.ext.httpRequest
import app.mvvm.ext.toViewState

/**
 * 拼图活动详情
 * @param actId 活动id
 */
suspend fun PuzzleViewModel.queryPuzzleActivityDetails(actId: String) {
    detailState.value = Result2.Loading()
    val result = httpRequest { PuzzleApiHolder.api.queryActivityDetail(actId) }
    detailState.value = result.toViewState()
}
