/*
 * Reloads the conversation list on any Boolean result; any other type makes the cast throw first.
 */
package app.chat.ui

import com.zenmelin.oao.module.chat.ConversationFragment
import io.reactivex.rxjava3.functions.Consumer

class ChatRefreshConsumer(
    private val chatFragment: ConversationFragment
): Consumer<Any> {
    override fun accept(t: Any) {
        t as Boolean
        chatFragment.conversationList?.refresh()
    }
}
