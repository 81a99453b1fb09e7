package app.home.events

import android.app.Activity
import app.island.IslandMapper
import app.live.dialog.RoomRecommendDialog
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.http.result.NextPageResult
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the rooms returned after a live room ended as recommendations; an empty or failed page
 * shows nothing.
 */
class LiveRoomPageConsumer(
    private val activity: Activity,
    private val controller: LiveRoomController
) : Consumer<Result<NextPageResult<List<IslandResp.Room>>>> {

    override fun accept(result: Result<NextPageResult<List<IslandResp.Room>>>) {
        controller.disposable = null
        val rooms = result.data?.items?.map { IslandMapper.toRoomData(it) }
        if (result.isSuccess && !rooms.isNullOrEmpty() && !activity.isFinishing) {
            RoomRecommendDialog(activity, rooms).show()
        }
    }
}
