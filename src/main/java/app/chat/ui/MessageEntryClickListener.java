/*
 * Opens one of three message list screens from a conversation fragment and clears that entry's
 * unread indicator. The screen depends on the type given at construction: type 0 opens official
 * messages, type 1 the praise and comment list, and any other type the subscription list. Each
 * branch starts its screen first and then resets the red point for its own key to zero. The two
 * later branches also reset a stored unread count.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.RedPointManager;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.chat.ConversationFragment;
import com.zenmelin.oao.module.home.PraiseListActivity;
import com.zenmelin.oao.module.home.subscribe.SubscribeMessageActivity;
import com.zenmelin.oao.module.index.OfficialMessageActivity;

public final class MessageEntryClickListener implements View.OnClickListener {
    public final int type;
    public final ConversationFragment fragment;

    public MessageEntryClickListener(ConversationFragment conversationFragment, int type) {
        this.type = type;
        this.fragment = conversationFragment;
    }

    @Override
    public final void onClick(View view) {
        // This zero count is shared by every red point update below.
        Integer num = 0;
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 0: {
                // 官方消息
                Context requireActivity = fragment.requireActivity();
                requireActivity.startActivity(new Intent(requireActivity, OfficialMessageActivity.class));
                RedPointManager.INSTANCE.updateRedPoint("root.message.email", num, Boolean.FALSE, true);
                return;
            }
            case 1: {
                // 点赞/评论列表
                Context requireActivity = fragment.requireActivity();
                requireActivity.startActivity(new Intent(requireActivity, PraiseListActivity.class));
                ProfileStorageUtil.setDynamicUnreadCount(0);
                RedPointManager.INSTANCE.updateRedPoint("root.message.comment", num, Boolean.FALSE, true);
                return;
            }
            default: {
                // 订阅消息
                Context requireContext = fragment.requireContext();
                requireContext.startActivity(new Intent(requireContext, SubscribeMessageActivity.class));
                ProfileStorageUtil.setSubscribeUnreadCount(0);
                RedPointManager.INSTANCE.updateRedPoint("root.message.subscribe", num, Boolean.FALSE, true);
                return;
            }
        }
    }
}
