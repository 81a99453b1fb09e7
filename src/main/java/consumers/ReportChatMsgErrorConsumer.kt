package consumers

import com.zenmelin.oao.module.chat.ChatActivity
import io.reactivex.rxjava3.functions.Consumer

/** The chat history for a report could not be read: nothing opens and a toast says so. */
class ReportChatMsgErrorConsumer(private val activity: ChatActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        activity.showToast("聊天记录获取失败")
    }
}
