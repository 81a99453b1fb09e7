package com.zenmelin.oao.module.chat

/**
 * The value must be a Throwable. The activity stays open and shows its message.
 */
class EmojiAddErrorConsumer<T>(private val activity: CustomEmojiAddActivity) : li.g_2<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        activity.dismissLoading()
        activity.showToast(throwable.message)
    }

}
