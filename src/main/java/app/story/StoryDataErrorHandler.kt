/*
 * Error consumer for story detail data that shows a short data-error toast and closes the detail
 * activity, whatever the error is.
 */
package app.story

import app.util2.ToastUtil
import com.zenmelin.oao.module.game.story.UserPrivateStoryDetailActivity
import io.reactivex.rxjava3.functions.Consumer

class StoryDataErrorHandler(private val activity: UserPrivateStoryDetailActivity) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        ToastUtil.showShortToast("数据异常~")
        activity.finish()
    }

}
