/*
 * Shows an "operation failed" toast on the conversation fragment for every error, ignoring its
 * type and message.
 */
package app.chat.ui

import com.zenmelin.oao.module.chat.ConversationFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * 操作失败消费者
 *
 * 用于处理聊天操作失败的情况，显示操作失败的提示信息
 *
 */
class OperationErrorConsumer(private val chatFragment: ConversationFragment): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        chatFragment.showToast("操作失败")
    }
}
