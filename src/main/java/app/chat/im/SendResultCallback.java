package app.chat.im;

import app.callback.MessageSendCallback;
import app.listener.CallbackRouter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class SendResultCallback implements IRongCallback.ISendMessageCallback {
    public final MessageSendCallback callback;

    public SendResultCallback(ChatMessageSender parent, MessageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttached(Message message) {
        ImManager.log("消息成功存到本地数据库的回调");
    }

    @Override
    public void onSuccess(Message message) {
        ImManager.log(" 消息发送成功的回调");
        if (callback != null) {
            ((CallbackRouter) callback).onSendResult(true, "消息发送成功");
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        ImManager.log(" 消息发送失败的回调 msgId:%d code:%d message:%s", message.getMessageId(), errorCode.getValue(), errorCode.getMessage());
        if (callback != null) {
            String m = errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST ? "您已经被拉黑，无法发送" : errorCode.getMessage();
            ((CallbackRouter) callback).onSendResult(false, m);
        }
    }
}
