/*
 * Rong send callback: of its three answers, only onSuccess affects the app, by reloading the
 * message list. onAttached and onError only write log lines.
 */
package app.chat.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** Rong's answer to a group message send: once it is stored or sent, the message list reloads through onSent. */
public final class SendMessageCallback implements IRongCallback.ISendMessageCallback {
    public final ChatMessageSender sender;
    public final BaseQuickAdapter.UpFetchListener onSent;

    public SendMessageCallback(ChatMessageSender sender, BaseQuickAdapter.UpFetchListener onSent) {
        this.sender = sender;
        this.onSent = onSent;
    }

    @Override
    public void onAttached(Message message) {
        ImManager.log("消息成功存到本地数据库的回调");
    }

    @Override
    public void onSuccess(Message message) {
        // onSent may be null, and then a successful send updates nothing on screen.
        if (onSent != null) {
            onSent.onUpFetch();
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // A failure leaves the list as it was. The log line carries the message id, the numeric
        // error code and the code's text.
        ImManager.log(" 消息发送失败的回调 msgId:%d code:%d message:%s", message.getMessageId(), errorCode.getValue(), errorCode.getMessage());
    }
}
