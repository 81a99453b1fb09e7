package app.chat.im;

import app.chat.image.ChatMessageHelper;
import io.rong.imlib.RongIMClient;

/** Told when the unread marks of the conversation targetId were cleared; the chat list then redraws its counts. */
public final class ClearUnreadCallback extends RongIMClient.ResultCallback<Boolean> {
    public final ChatMessageSender sender;
    public final String targetId;

    public ClearUnreadCallback(ChatMessageSender sender, String targetId) {
        this.sender = sender;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Boolean cleared) {
        ChatMessageHelper.INSTANCE.notifyChatListUpdate();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ImManager.log("清除未读失败 targetId:%s", targetId);
    }
}
