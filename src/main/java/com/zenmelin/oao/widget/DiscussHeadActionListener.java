/*
 * Turns a click on a discussion header into the owning DiscussListFragment's operate dialog for
 * the header's current comment, passing -1 as the last argument. The comment and callback are read
 * from the header on each click, so the listener acts on whatever the header holds at that moment
 * and does nothing while either is null.
 */
package com.zenmelin.oao.widget;

import android.view.View;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.module.usercenter.ui.DiscussListFragment;
import com.zenmelin.oao.module.usercenter.ui.DiscussHeadCallback;

public final class DiscussHeadActionListener implements View.OnClickListener {
    public final DiscussHeadContentView view;

    public DiscussHeadActionListener(DiscussHeadContentView discussHeadContentView) {
        this.view = discussHeadContentView;
    }

    @Override
    public final void onClick(View view) {
        DiscussHeadContentView headView = this.view;
        CommentResponse commentResponse = headView.comment;
        if (commentResponse != null) {
            DiscussHeadContentView.HeadContentViewCallback headContentViewCallback = headView.callback;
            if (headContentViewCallback != null) {
                // The callback must be a DiscussHeadCallback, otherwise the cast throws.
                DiscussListFragment.showOperateDialog(((DiscussHeadCallback) headContentViewCallback).fragment, commentResponse, -1);
            }
        }
    }
}
