/*
 * Wraps opening PostRedPocketActivity for a fixed ChatActivity and ChatOne as a no-argument
 * function that can be passed as a callback.
 */
package com.zenmelin.oao.module.chat

import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.payment.PostRedPocketActivity

class ChatRedPocketLauncher(
    private val activity: ChatActivity,
    private val one: ChatOne
): () -> Unit {
    override operator fun invoke() {
        PostRedPocketActivity.start(activity, chatOne = one)
    }
}
