/*
 * Sends a reply action to the presenter of the owning DiscussListFragment for the header's current
 * comment. The fragment's type picks both the action code and which id is sent, and types other
 * than 1 and 3 make the click do nothing.
 */
package com.zenmelin.oao.widget;

import android.view.View;

import app.contract.FeedbackView;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.module.usercenter.ui.DiscussListFragment;
import com.zenmelin.oao.module.usercenter.ui.DiscussHeadCallback;

public final class DiscussHeadReplyListener implements View.OnClickListener {
    public final DiscussHeadContentView view;

    public DiscussHeadReplyListener(DiscussHeadContentView discussHeadContentView) {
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
                DiscussListFragment discussListFragment = ((DiscussHeadCallback) headContentViewCallback).fragment;
                // Example: type 3 sends code 1 with commentId, type 1 sends code 2 with echoId,
                // and type 2 sends nothing. The presenter must implement FeedbackView, or the cast
                // throws.
                int type = discussListFragment.type;
                if (type == 3) {
                    ((FeedbackView) discussListFragment.presenter).onActionResult(-1, 1, commentResponse.commentId);
                } else if (type == 1) {
                    ((FeedbackView) discussListFragment.presenter).onActionResult(-1, 2, commentResponse.echoId);
                }
            }
        }
    }
}
