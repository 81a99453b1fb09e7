/*
 * Shows a nest update failure hint: an UploadException's message when non-empty, otherwise a fixed
 * failure text.
 */
package oao.request.callback

import android.text.TextUtils
import app.netlog.UploadException
import io.reactivex.rxjava3.functions.Consumer

internal class NestInfoUpdateErrorConsumer<T : Any>(
        private val owner: WeddingPresenter
) : Consumer<T>{
    override fun accept(t: T) {
        (t as Throwable).let {
            val text = if (it is UploadException && !TextUtils.isEmpty(it.message)) {
                it.message ?: ""
            } else {
                "小窝信息更新失败"
            }
            owner.relationView?.showHint(text)
        }
    }
}
