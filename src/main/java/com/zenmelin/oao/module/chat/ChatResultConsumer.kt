/*
 * Success handler for ChatActivity requests: it expects a Pair whose second value is a nullable
 * String, dismisses loading and toasts that text.
 */
package com.zenmelin.oao.module.chat

import io.reactivex.rxjava3.functions.Consumer

class ChatResultConsumer<T : Any>(private val activity: ChatActivity)
    :Consumer<T> {

    override fun accept(value: T) {
        val pair = value as Pair<*, *>
        val msg = pair.component2() as String?
        activity.dismissLoading()
        activity.showToast(msg)
    }

}
