/*
 * Loads the limit rank list, emitting pending first, then the outcome wrapped as a refresh with
 * the response's items, which are null when data is absent.
 */
package app.rank2

import app.mvvm.ext.CallResult
import app.mvvm.ext.RequestCall
import app.mvvm.ext.httpRequest
import app.net.ApiClient

suspend fun RankRelationViewModel.requestRelationRankList() {
    stateFlow.emit(CallResult.PendingCall)
    val result = httpRequest {
        ApiClient.getFriendApi().getLimitRank()
    }
    val wrapper = RequestCall(result.isSuccess, null, result.msg, refresh = true, items = result.data?.items)
    stateFlow.emit(CallResult.CallWrapper(wrapper))
}
