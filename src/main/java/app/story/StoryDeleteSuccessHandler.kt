/*
 * Handles the delete-story response. On success it shows a toast, posts a StoryDeleteSuccessEvent
 * with the activity's position on the default EventBus, and finishes the activity. Otherwise it
 * shows the server message and keeps the screen open.
 */
package app.story

import app.event2.StoryDeleteSuccessEvent
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.story.UserPrivateStoryDetailActivity
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class StoryDeleteSuccessHandler(private val activity: UserPrivateStoryDetailActivity) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Result<*>
        if (it.isSuccess) {
            ToastUtil.showShortToast("删除成功")
            // The position comes from the activity, so subscribers to the event can tell which
            // list entry was deleted.
            EventBus.getDefault().post(StoryDeleteSuccessEvent(activity.position))
            activity.finish()
        } else {
            ToastUtil.showShortToast(it.msg)
        }
    }

}
