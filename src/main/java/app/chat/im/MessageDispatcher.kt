/*
 * Sends every received message to all message listeners first. Then, unless the message belongs to
 * an offline batch that is still arriving, it notifies the conversation listeners with the
 * message's target id.
 */
package app.chat.im

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 专为监听业务包装的消息分发
 */
object MessageDispatcher {

    /**
     * Copy-on-write lists allow listeners to be added or removed while a dispatch is iterating.
     */
    val conversationListeners = CopyOnWriteArrayList<ConversationListener>()

    val messageListeners = CopyOnWriteArrayList<MessageListener>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun dispatch(
        message: io.rong.imlib.model.Message,
        left: Int,
        hasPackage: Boolean,
        isOffLine: Boolean
    ) {
        // An exception from any listener is printed and skips every listener after it in this
        // dispatch.
        try {
            messageListeners.forEach { listener ->
                listener.onMessageReceived(message, left, hasPackage, isOffLine)
            }

            // Online messages always notify. An offline message notifies only when it is the last
            // one, for example left=0 with hasPackage=false, while left=3 is skipped.
            if (!isOffLine || (left == 0 && !hasPackage)) conversationListeners.forEach { it.onMessageTargeted(message, message.targetId) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
