/*
 * Handles the story detail response. A success stores the data on the activity and binds it, while
 * a failure shows the server message and closes the activity.
 */
package app.story

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.module.game.story.UserPrivateStoryDetailActivity
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class StoryListHandler(private val activity: UserPrivateStoryDetailActivity) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Result<*>
        if (it.isSuccess) {
            // The nullable cast accepts a missing data field without throwing.
            activity.storyItem = it.data as StoryListResponse?
            if (activity.storyItem != null) {
                activity.bindStoryData()
            }
        } else {
            ToastUtil.showShortToast(it.msg)
            activity.finish()
        }
    }

}
