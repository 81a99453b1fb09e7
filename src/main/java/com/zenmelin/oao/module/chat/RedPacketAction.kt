package com.zenmelin.oao.module.chat

import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.payment.PostRedPocketActivity
import payment.RedPocketType

/** Opens the red packet page for sending a red packet to the chat peer. */
class RedPacketAction(private val activity: ChatActivity, private val chatOne: ChatOne) : () -> Unit {
    override fun invoke() {
        PostRedPocketActivity.start(activity, RedPocketType.RED_POCKET, chatOne = chatOne)
    }
}
