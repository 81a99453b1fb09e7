/*
 * Turns a story-list Result into a CursorResult of SoupSearch items for the view, copying each
 * StoryListResponse field by field.
 */
package search

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.SoupSearch
import com.zenmelin.oao.http.result.StoryListResponse
import io.reactivex.rxjava3.functions.Consumer

class StoryListSuccessConsumer<T : Any>(val presenter: SearchPresenterImpl) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        //创建一个新的查询结果实体类
        val cursorResult = CursorResult<SoupSearch>()
        if (result.data != null && (result.data as List<*>).size != 0) {
            // The cursor for the next page is the id of the last item; for example, a page of 3
            // stories ending at id X gives next X and count 3.
            cursorResult.next = (result.data as List<StoryListResponse>)[(result.data as List<*>).size - 1].id
            cursorResult.count = (result.data as List<*>).size
        } else {
            // For null or empty data the cursor is cleared and count is set to 10.
            cursorResult.next = null
            cursorResult.count = 10
        }
        val ss = (result.data as List<StoryListResponse>?)?.map {item->
            SoupSearch(item.id, item.title, item.question, item.inUse,
                    item.scType, item.avgPoint, item.commentUserCount, item.scoreTimes,
                    item.tags, item.difficulty, item.price, item.payed)
        }
        cursorResult.items = ss

        SearchPresenterImpl.viewOf(presenter)?.onUserStoriesLoaded(result.isSuccess, cursorResult, result.msg)

    }
}
