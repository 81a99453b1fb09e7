/*
 * Handles an upload-start failure by closing the loading dialog and printing the trace, leaving
 * the page open.
 */
package app.dynamic.publish

import io.reactivex.rxjava3.functions.Consumer

class UploadErrorConsumer(val view: DynamicEditPresenter) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        view.activity.dismissLoading()
        error.printStackTrace()
    }
}
