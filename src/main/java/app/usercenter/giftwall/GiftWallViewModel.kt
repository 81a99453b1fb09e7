/*
 * Loads a gift atlas rank list and exposes its progress as LiveData. A StateFlow starting at Idle
 * is created lazily, and stateLiveData wraps it on first access. Each request emits Loading, runs
 * the HTTP call, then emits Success with the response's data, code and message.
 */
package app.usercenter.giftwall

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api2.GiftApiHolder
import app.mvvm.ext.BaseViewModel
import app.mvvm.ext.Result2
import app.mvvm.ext.Result2.Idle
import app.mvvm.ext.Result2.Loading
import app.mvvm.ext.Result2.Success
import app.mvvm.ext.httpRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GiftWallViewModel : BaseViewModel() {

    private object InitialStateFactory : Function0<MutableStateFlow<Result2<*>>> {
        override fun invoke() = MutableStateFlow<Result2<*>>(Idle)
    }

    private val stateFlow : MutableStateFlow<Result2<*>> by lazy(
        InitialStateFactory
    )

    val stateLiveData : LiveData<Result2<*>> by lazy { stateFlow.asLiveData() }

    fun requestGiftAtlasRankList(
        atlasId: Int,
        rankType: Int
    ) {
        // Each call launches its own coroutine, so overlapping requests can interleave their
        // states.
        viewModelScope.launch {
            stateFlow.emit(Loading())

            val result = httpRequest {
                GiftApiHolder.api.fetchTopRanks(atlasId, rankType)
            }

            // Success wraps the response fields as they are; the code is not checked here.
            stateFlow.emit(Success(result.data, result.code, result.msg))
        }
    }

}
