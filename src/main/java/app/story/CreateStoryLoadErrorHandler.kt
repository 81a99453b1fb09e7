/*
 * Error consumer for loading create-story data that hides the activity's loading indicator and
 * shows a short failure toast, ignoring the error details.
 */
package app.story

import app.util2.ToastUtil
import com.zenmelin.oao.module.game.story.CreateStoryActivity
import io.reactivex.rxjava3.functions.Consumer

class CreateStoryLoadErrorHandler(private val activity: CreateStoryActivity) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val activity = activity
        activity.dismissLoading()
        ToastUtil.showShortToast("获取数据失败")
    }

}
