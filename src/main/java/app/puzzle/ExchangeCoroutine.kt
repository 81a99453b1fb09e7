/*
 * Runs the puzzle exchange request, publishing Loading and then Success or Error on exchangeState,
 * and toasting the server message or a fallback text.
 */
package app.puzzle

import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.mvvm.ext.Result2
import app.mvvm.ext.httpRequest
import app.bag.UserBagManager

/**
 * 拼图活动的兑换
 * @param actId 活动id
 */
suspend fun PuzzleViewModel.exchange(actId: String, eid: String) {
    exchangeState.value = Result2.Loading()
    val result = httpRequest { PuzzleApiHolder.api.exchangePuzzle(actId, eid) }
    val loots = result.data
    // A successful response with a null or empty loot list is treated as a failure, so assets are
    // updated only when loot arrives.
    if (result.isSuccess() && !loots.isNullOrEmpty()) {
        showToast(result.msg.takeIf { it.isNotEmpty() } ?: "兑换成功")
        exchangeState.value = Result2.Success(true)
        //更新资产
        UserBagManager.applyLoots(loots)
    } else {
        exchangeState.value = Result2.Error(result.code, result.msg)
        showToast(result.msg.takeIf { it.isNotEmpty() } ?: "兑换失败")
    }
}
