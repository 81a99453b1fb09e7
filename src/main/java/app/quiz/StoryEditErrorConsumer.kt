/*
 * Reacts to a failed story save by dismissing the activity's loading state and showing a
 * save-failed toast.
 */
package app.quiz

import app.util2.ToastUtil
import com.zenmelin.oao.module.game.story.upload.UserPrivateStoryEditActivity
import io.reactivex.rxjava3.functions.Consumer

class StoryEditErrorConsumer<T : Any>(private val activity: UserPrivateStoryEditActivity) : Consumer<T> {
    override fun accept(result: T) {
        result as Throwable?
        activity.dismissLoading()
        ToastUtil.showShortToast("保存失败")
    }
}
