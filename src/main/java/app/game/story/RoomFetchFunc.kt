/*
 * A flatMap step that ignores its input and requests one page of the room list for the stored list
 * type, page and page size, sending the page number as a string.
 */
package app.game.story

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.NextPageResult
import com.zenmelin.oao.http.result.RoomListResponse
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class RoomFetchFunc(private val listType: Int, private val page:Int, private val pageSize: Int):Function<Any, Observable<Result<NextPageResult<MutableList<RoomListResponse.Room>>>>>{
    /**
     * Called once per upstream item, so every item emitted before this step issues its own
     * request.
     */
    override fun apply(it: Any)
            = ApiClient.getApiService().getOaoRoomList(listType, page.toString(), pageSize)
}
