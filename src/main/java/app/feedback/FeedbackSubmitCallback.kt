/*
 * Handles the response to a feedback submission. A successful result shows a thank-you toast and
 * finishes the current activity; a failed result or a request error shows a failure toast. Every
 * path then dismisses the loading indicator.
 */
package app.feedback

import app.request.ApiSubscriber
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.main.FeedbackActivity

class FeedbackSubmitCallback(private val activity: FeedbackActivity) : ApiSubscriber<Result<*>>() {
    override fun handleResult(result: Result<*>) {
        if (result.isSuccess) {
            ToastUtil.showToastWithDuration(0, "非常感谢您的反馈!")
            // finish is skipped when currentActivity is null or the activity is already finishing.
            activity.currentActivity?.run {
                if (!isFinishing) finish()
            }
        } else {
            ToastUtil.showToastIfReady("反馈失败，未知异常")
        }
        activity.dismissLoading()
    }

    override fun handleError(e: Throwable) {
        ToastUtil.showToastIfReady("反馈失败")
        activity.dismissLoading()
    }
}
