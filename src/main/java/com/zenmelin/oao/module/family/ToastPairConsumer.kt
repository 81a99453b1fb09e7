/*
 * Consumer for a GroupChatActivity result that expects a Pair: it hides the loading indicator and
 * toasts the pair's second element as a nullable String.
 */
package com.zenmelin.oao.module.family

import io.reactivex.rxjava3.functions.Consumer

class ToastPairConsumer(val activity: GroupChatActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        val p = t as Pair<*, *>
        val msg = p.second as String?
        activity.dismissLoading()
        activity.showToast(msg)
    }
}
