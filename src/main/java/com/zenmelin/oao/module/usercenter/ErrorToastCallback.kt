package com.zenmelin.oao.module.usercenter

internal class ErrorToastCallback(
    private val activity: UserDetailMoreActivity
) : li.g_2<Throwable> {
    /**
     * Every failure shows the same generic toast, and the throwable is not inspected.
     */
    override fun accept(t: Throwable) {
        activity.showToast("数据异常，请稍候重试")
    }
}
