/*
 * Rx error consumer that ignores the throwable and shows one fixed toast on the activity.
 */
package com.zenmelin.oao.module.usercenter

import io.reactivex.rxjava3.functions.Consumer

internal class ErrorToastCallback(
    private val activity: UserDetailMoreActivity
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        activity.showToast("数据异常，请稍候重试")
    }
}
