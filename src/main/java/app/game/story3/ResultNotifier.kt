/*
 * RxJava consumer that shows one short toast when the Result reports success and a different toast
 * otherwise.
 */
package app.game.story3

import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

internal object ResultNotifier : Consumer<Result<*>> {

    override fun accept(t: Result<*>) {
        if (t.isSuccess()) {
            ToastUtil.showShortToast("举报成功~")
        } else {
            ToastUtil.showShortToast("举报异常~")
        }
    }
}
