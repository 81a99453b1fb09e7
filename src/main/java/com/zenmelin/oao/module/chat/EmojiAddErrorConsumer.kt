package com.zenmelin.oao.module.chat

import io.reactivex.rxjava3.functions.Consumer

/**
 * The value must be a Throwable. The activity stays open and shows its message.
 */
class EmojiAddErrorConsumer<T : Any>(private val activity: CustomEmojiAddActivity) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        activity.dismissLoading()
        activity.showToast(throwable.message)
    }

}
