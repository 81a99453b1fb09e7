/*
 * Prints the stack trace of a failed reward claim and shows a short retry toast.
 */
package app.signin

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object SignInRewardErrorHandler : Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        e.printStackTrace()
        ToastUtil.showShortToast("领取失败，请稍后重试！")
    }
}
