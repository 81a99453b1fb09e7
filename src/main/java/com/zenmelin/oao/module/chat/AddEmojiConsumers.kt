package com.zenmelin.oao.module.chat

import io.reactivex.rxjava3.functions.Consumer

/** The (added, message) answer of adding a chat picture as emoji: the loading closes and the message shows. */
class AddEmojiSuccessConsumer(private val activity: ChatActivity) : Consumer<Pair<Boolean, String>> {
    override fun accept(result: Pair<Boolean, String>) {
        activity.dismissLoading()
        activity.showToast(result.second)
    }
}

/** Adding a chat picture as emoji failed: the loading closes and a failure toast shows. */
class AddEmojiErrorConsumer(private val activity: ChatActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        activity.dismissLoading()
        error.printStackTrace()
        activity.showToast("添加失败")
    }
}
