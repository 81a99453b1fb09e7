/*
 * RxJava error consumer for a GroupChatActivity request: it casts the error to Throwable, hides
 * the loading indicator, prints the stack trace and shows an add-failed toast.
 */
package com.zenmelin.oao.module.family

import io.reactivex.rxjava3.functions.Consumer

class AddFailureConsumer(val activity: GroupChatActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        activity.dismissLoading()
        e.printStackTrace()
        activity.showToast("添加失败")
    }
}
