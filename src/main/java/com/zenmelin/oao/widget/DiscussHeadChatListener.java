/*
 * Opens a chat with the author of the header's current comment, launched from the activity of the
 * owning DiscussListFragment. The comment and callback are read from the header at click time, and
 * the click is ignored while either is null or when the author is the signed-in user.
 */
package com.zenmelin.oao.widget;

import android.view.View;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.DiscussListFragment;
import com.zenmelin.oao.module.usercenter.ui.DiscussHeadCallback;

public final class DiscussHeadChatListener implements View.OnClickListener {
    public final DiscussHeadContentView view;

    public DiscussHeadChatListener(DiscussHeadContentView discussHeadContentView) {
        this.view = discussHeadContentView;
    }

    @Override
    public final void onClick(View view) {
        DiscussHeadContentView headView = this.view;
        CommentResponse commentResponse = headView.comment;
        if (commentResponse != null) {
            DiscussHeadContentView.HeadContentViewCallback headContentViewCallback = headView.callback;
            if (headContentViewCallback != null) {
                // The callback must be a DiscussHeadCallback, otherwise this cast throws.
                DiscussHeadCallback discussCallback = (DiscussHeadCallback) headContentViewCallback;
                // Opening a chat with oneself is skipped
                if (!commentResponse.userId.equals(UserSession.getInstance().getUserId())) {
                    // The ChatOne takes the author's avatar, nickname and user id in that order,
                    // so all three come from the same comment.
                    ChatOne chatOne = new ChatOne(commentResponse.avatar, commentResponse.nickname, commentResponse.userId);
                    UserDetailLauncher.openFromAppCompat(discussCallback.fragment.activity, chatOne);
                }
            }
        }
    }
}
