/*
 * Error handler for ChatActivity requests: it casts the item to Throwable, dismisses loading,
 * prints the trace and shows a failure toast.
 */
package com.zenmelin.oao.module.chat

import io.reactivex.rxjava3.functions.Consumer

class ChatErrorConsumer<T : Any>(private val activity: ChatActivity)
    : Consumer<T>{

    override fun accept(throwable: T) {
        val e = throwable as Throwable
        activity.dismissLoading()
        e.printStackTrace()
        activity.showToast("添加失败")
    }
}
