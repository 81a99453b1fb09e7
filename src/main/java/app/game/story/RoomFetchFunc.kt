package app.game.story

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.NextPageResult
import com.zenmelin.oao.http.result.RoomListResponse

class RoomFetchFunc(private val listType: Int, private val page:Int, private val pageSize: Int):li.o_2<Any, ii.r_2<Result<NextPageResult<MutableList<RoomListResponse.Room>>>>>{
    /**
     * The incoming value is ignored; the request starts only once the preceding step emits.
     */
    override fun apply(it: Any)
            = ApiClient.getApiService().getOaoRoomList(listType, page.toString(), pageSize)
}
