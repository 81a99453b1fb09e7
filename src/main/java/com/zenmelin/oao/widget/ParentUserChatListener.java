/*
 * Opens the detail screen of the user that a comment replies to, built from the comment's parent
 * avatar, nickname and user id. Clicks are ignored when that parent user is the signed-in user.
 * The header view passed to the constructor is not stored.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.view.View;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.home.model.ChatOne;

public final class ParentUserChatListener implements View.OnClickListener {
    public final Context context;
    public final CommentResponse response;

    public ParentUserChatListener(DiscussHeadContentView discussHeadContentView, CommentResponse commentResponse, Context context) {
        this.response = commentResponse;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // response and its pUid must be non-null, since pUid.equals is called on every click.
        if (!this.response.pUid.equals(UserSession.getInstance().getUserId())) {
            CommentResponse commentResponse = this.response;
            UserDetailLauncher.openFromContext(this.context, new ChatOne(commentResponse.avatar, commentResponse.pNickname, commentResponse.pUid));
        }
    }
}
