/*
 * Backs the title screens with three request flows: obtainable titles, owned titles and setting a
 * title first. The two list loaders each push a pending marker and then a wrapped RequestCall into
 * their own StateFlow. setUserTitleTop reports loading, then success or error, through a Result2
 * flow. Each call launches separately in viewModelScope, so overlapping calls on one flow can
 * finish in any order, and the last emission wins.
 */
package app.usertitle

import androidx.lifecycle.viewModelScope
import app.api2.TitleApiHolder
import app.mvvm.ext.BaseViewModel
import app.mvvm.ext.CallResult
import app.mvvm.ext.RequestCall
import app.mvvm.ext.Result2
import app.mvvm.ext.httpRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserDataViewModel : BaseViewModel(){

    /**
     * Starts as PendingCall; getUserTitleList feeds it, and loadingState2 exposes it read-only.
     */
    val loadingStateSource by lazy { MutableStateFlow<CallResult<*>>(CallResult.PendingCall) }
    val loadingState2 by lazy { loadingStateSource.asStateFlow() }

    private val idleStateSource by lazy { MutableStateFlow<CallResult<*>>(CallResult.PendingCall) }
    val idleState by lazy { idleStateSource.asStateFlow() }

    private val emptyTitleSource by lazy { MutableStateFlow<Result2<*>>(Result2.Idle) }
    val titleState by lazy { emptyTitleSource.asStateFlow() }

    val emptyRankSource by lazy { MutableStateFlow<Result2<*>>(Result2.Idle) }
    val rankState by lazy { emptyRankSource.asStateFlow() }


    /**
     *
     * 获取可获得的所有称号
     */
    fun getAvailableTitleList(){
        viewModelScope.launch {
            // StateFlow drops a value equal to its current one, so on a fresh instance this
            // PendingCall adds no emission; later it replaces the previous wrapped result.
            idleStateSource.emit(CallResult.PendingCall)
            val result = httpRequest{
                TitleApiHolder.api.fetchObtainableTitles()
            }
            // canLoadMore is fixed to false, so the list is treated as one page.
            val call = RequestCall(result.isSuccess, null, errMsg = result.msg, canLoadMore = false, items = result.data)
            idleStateSource.emit(CallResult.CallWrapper(call))
        }
    }

    /**
     *
     * 获取已经获得的称号
     */
    fun getUserTitleList() {
        viewModelScope.launch {
            loadingStateSource.emit(CallResult.PendingCall)
            val result = httpRequest {
                TitleApiHolder.api.fetchMyTitles()
            }
            val call = RequestCall(result.isSuccess, null, errMsg = result.msg, canLoadMore = false, items = result.data)
            loadingStateSource.emit(CallResult.CallWrapper(call))
        }
    }

    /**
     *
     * 设置称号为首位
     */
    fun setUserTitleTop(titleId : Int, isTop : Boolean = true, titleName: String) {
        viewModelScope.launch {
            emptyTitleSource.emit(Result2.Loading())
            val result = httpRequest {
                // Only titleName goes to the server; titleId and isTop are kept locally and
                // returned in the success Pair so the observer can tell which title changed.
                TitleApiHolder.api.showFirstTitle(titleName)
            }
            when(result.isSuccess) {
                true -> emptyTitleSource.emit(Result2.Success(Pair(titleId, isTop)))
                false -> emptyTitleSource.emit(Result2.Error(result.code, result.msg))
            }
        }
    }


}
