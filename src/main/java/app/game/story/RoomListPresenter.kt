/*
 * Builds, without subscribing, the observable for one page of the room list, already mapped into
 * cursor items by RoomListMapper. The caller subscribes and chooses threads. Type 2 first runs
 * RoomPreloadFunc and only then RoomFetchFunc; other types call the room-list request directly.
 */
package app.game.story

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import app.story.view.CursorStoryView
import app.story.view.StoryBaseView
import app.ui.banner.RoomItem
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.NextPageResult
import com.zenmelin.oao.http.result.RoomListResponse
import io.reactivex.rxjava3.core.Observable

class RoomListPresenter(view: StoryBaseView):BasePresenter<StoryBaseView,BaseModel>(view),CursorStoryView{

    override fun createModel() = null

    override fun onAttach() {}

    override fun loadCursorPage(type: Int, mode: Int, page: Int,
                                pageSize: Int): Observable<Result<CursorResult<RoomItem>>> {
        // the room list type the server expects for this tab and mode
        var listType = 0
        // Type 1 maps to list type 3 in mode 2 and to 1 in any other mode; type 2 maps to 2; any
        // other type keeps 0.
        when(type){
            1->{
                listType = if(mode == 2) 3 else 1
            }
            2->{
                listType = 2
            }
        }
        val observable: Observable<Result<NextPageResult<MutableList<RoomListResponse.Room>>>>
        // For type 2 the request is chained after RoomPreloadFunc, so each item the preload emits
        // triggers one fetch of this page.
        if(type == 2){
            observable = Observable.just(1)
                .flatMap(RoomPreloadFunc(page))
                .flatMap(RoomFetchFunc(listType, page,pageSize))
        }else{
            observable = ApiClient.getApiService().getOaoRoomList(listType, page.toString(), pageSize)
        }
        // The original type, not listType, picks the row converter, so mode 2 still yields plain
        // rows.
        return observable.map(RoomListMapper(pageSize, page, type))
    }
}
