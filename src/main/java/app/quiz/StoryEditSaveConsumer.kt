/*
 * Handles the story save result: success copies the edited texts into the story, broadcasts it
 * with its list position and closes the activity, while failure shows the server message.
 */
package app.quiz

import app.event2.StoryEditSuccessEvent
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.story.upload.UserPrivateStoryEditActivity
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class StoryEditSaveConsumer<T : Any>(private val activity: UserPrivateStoryEditActivity) : Consumer<T> {
    override fun accept(result: T) {
        result as Result<*>
        activity.dismissLoading()
        if (result.isSuccess()) {
            ToastUtil.showShortToast("上传成功~")
            // The story is updated before the event is posted so that subscribers receive the new
            // title, question and answer.
            activity.storyInfo?.title = activity.mEditTitle.text.toString().trim()
            activity.storyInfo?.question = activity.mEditText.text.toString().trim()
            activity.storyInfo?.answer = activity.mEditText1.text.toString().trim()
            EventBus.getDefault().post(StoryEditSuccessEvent(activity.position, activity.storyInfo))
            activity.finish()
        } else {
            ToastUtil.showShortToast(result.msg)
        }
    }
}
