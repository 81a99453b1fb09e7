/*
 * Shared RxJava error handler that prints the stack trace and shows a short toast with the
 * data_load_failed string.
 */
package app.gift.dialog

import app.common.res.ResourceHelper
import app.util2.ToastUtil
import com.zenmelin.wolf.common.R
import io.reactivex.rxjava3.functions.Consumer

object LoadErrorConsumer: Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        ToastUtil.showShortToast(ResourceHelper.context.getString(R.string.data_load_failed))
    }
}
