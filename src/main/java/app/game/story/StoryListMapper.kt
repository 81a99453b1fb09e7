/*
 * Writes the story-list response data into the given SoupInitData and returns that same object, so
 * later steps receive tags, cache and response together; the result's code and message are
 * dropped.
 */
package app.game.story

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import io.reactivex.rxjava3.functions.Function

class StoryListMapper(private val presenter: SoupInitData): Function<Result<StoryListResponse>, SoupInitData>{
    override fun apply(result: Result<StoryListResponse>): SoupInitData {
        presenter.response = result.data
        return presenter
    }
}
