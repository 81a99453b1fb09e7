/*
 * Serves as an RxJava success handler that reloads the conversation fragment's list whenever a
 * Boolean result arrives, whether true or false.
 */
package app.chat.ui

import com.zenmelin.oao.module.chat.ConversationFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * 聊天刷新确认消费者
 *
 * 处理聊天会话刷新操作的确认，刷新聊天会话列表
 *
 */
class ChatRefreshAckConsumer(
    private val chatFragment: ConversationFragment
): Consumer<Any> {
    /**
     * 处理刷新确认
     *
     * 当聊天会话刷新操作完成时，刷新会话列表
     *
     * @param result 确认结果（布尔值）
     */
    override fun accept(result: Any) {
        // The value is never checked; a non-Boolean result makes this cast throw before any
        // refresh happens.
        result as Boolean
        chatFragment.conversationList?.refresh()
    }
}
