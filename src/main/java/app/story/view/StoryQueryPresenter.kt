package app.story.view

import app.base2.LifecycleView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import ii.r_2

interface StoryQueryPresenter : LifecycleView {

    fun refreshList()

    fun queryStoryList(skip: String, params: HashMap<String, Any?>): r_2<Result<CursorResult<StoryListResponse>>>

}
