/*
 * Handles a failed save by printing the stack trace and showing a fixed toast.
 */
package app.dynamic.publish

import io.reactivex.rxjava3.functions.Consumer

class SaveErrorConsumer(val view: DynamicEditPresenter) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        view.activity.showToast("保存失败，请稍候重试")
    }
}
