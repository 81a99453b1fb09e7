package com.zenmelin.oao.module.family

import li.g_2

/**
 * The value must be a Throwable. The loading state is hidden and a generic failure toast is shown.
 */
class AddFailureConsumer(val activity: GroupChatActivity) : g_2<Any?> {
    override fun accept(t: Any?) {
        val e = t as Throwable
        activity.dismissLoading()
        e.printStackTrace()
        activity.showToast("添加失败")
    }
}
