/*
 * Fetches the heart achievement on each call and stores its stellar value into
 * LiveRoomManager.pageIndex.
 */
package app.usertitle

import androidx.lifecycle.viewModelScope
import app.api2.GiftApiHolder
import app.live.room.LiveRoomManager
import app.mvvm.ext.BaseViewModel
import app.mvvm.ext.httpRequest
import kotlinx.coroutines.launch

class AppDataViewModel : BaseViewModel(){

    /**
     * 拉取心动成就，星级写入 LiveRoomManager，无数据时为 0
     */
    fun fetchHeartAchieve(){
        viewModelScope.launch {
            val heartAchieve = httpRequest {
                GiftApiHolder.api.fetchHeartAchieve()
            }.data
            val level = heartAchieve?.stellar ?: 0
            // The write happens inside viewModelScope, so it is skipped if the ViewModel is
            // cleared before the response returns.
            LiveRoomManager.pageIndex = level
        }
    }
}
