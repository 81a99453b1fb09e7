/*
 * Handles a Boolean save result: false shows a failure toast, and true finishes the activity.
 */
package app.dynamic.publish

import io.reactivex.rxjava3.functions.Consumer

class SaveSuccessConsumer(val view: DynamicEditPresenter) :
    Consumer<Boolean> {
    override fun accept(saved: Boolean) {
        if (!saved) {
            view.activity.showToast("保存失败，请稍候重试")
        } else {
            view.activity.finish()
        }
    }
}
