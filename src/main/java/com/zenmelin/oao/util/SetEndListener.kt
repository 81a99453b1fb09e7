/*
 * RxJava error consumer that ignores the Throwable it receives and shows a network-error toast.
 */
package com.zenmelin.oao.util

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object SetEndListener : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showToastIfReady("网络错误！")
    }
}
