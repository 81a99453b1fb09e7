/*
 * Error consumer for story deletion that only shows a short failure toast, and a single shared
 * instance is exposed statically.
 */
package app.story

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class StoryDeleteErrorHandler : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        ToastUtil.showShortToast("删除失败")
    }

    companion object {

        @JvmField
        val instance = StoryDeleteErrorHandler()

    }

}
