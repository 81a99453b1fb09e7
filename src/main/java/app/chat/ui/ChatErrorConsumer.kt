/*
 * Shows one fixed "data fetch failed, try again later" toast on the chat activity for any RxJava
 * error, whatever the throwable is.
 */
package app.chat.ui

import com.zenmelin.oao.module.chat.ChatActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * 聊天错误消费者
 *
 * 处理聊天操作中的错误，并显示错误提示
 *
 */
class ChatErrorConsumer(
    private val chatActivity: ChatActivity
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        chatActivity.showToast("数据获取失败，请稍候重试！")
    }
}
