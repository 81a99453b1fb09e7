/*
 * Receives two kinds of results for a chat activity: a blacklist lookup that sets the activity's
 * blocked state, and a message send result that, on success, sends a gift prompt for the current
 * chat and shows the gift badge.
 */
package app.chat.ui;

import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.torreria.uix.UIBadgeLayout;

import app.chat.image.ChatMessageHelper;
import app.chat.im.ChatMessageSender;
import app.ui.style.UIBadgeHelper;
import app.callback.BlacklistCallback;

public final class ChatActivityCallback implements BlacklistCallback, ChatMessageSender.ResultListener {
    public final ChatActivity activity;

    public ChatActivityCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a non-null Boolean, because a null would throw when it is unboxed.
        Boolean blocked = (Boolean) result;
        ChatActivity chatActivity = this.activity;
        chatActivity.setBlocked(blocked.booleanValue());
    }

    @Override
    public final void onResult(boolean result) {
        ChatActivity chatActivity = this.activity;
        // Nothing happens if the activity is finishing or the send failed, so the prompt, the
        // stored flag and the badge are all left alone in those cases.
        if (!chatActivity.isFinishing() && result) {
            ChatOne chatOne = chatActivity.getChatOne();
            ChatMessageHelper.INSTANCE.sendPresentPrompt(chatOne != null ? chatOne.content : null);
            ProfileStorageUtil.prefs.putBoolean("show_chat_present_dot", true);
            UIBadgeLayout uIBadgeLayout = chatActivity.getGiftBadgeLayout();
            if (uIBadgeLayout != null) {
                UIBadgeHelper badgeHelper = uIBadgeLayout.getBadgeHelper();
                if (badgeHelper != null) {
                    badgeHelper.setVisible(true);
                }
            }
        }
    }
}
