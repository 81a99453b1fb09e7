/*
 * Opens DiscussReportActivity for the comment currently shown in a discussion header, using the
 * activity of the owning DiscussListFragment.
 */
package com.zenmelin.oao.widget;

import android.view.View;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.module.usercenter.ui.DiscussListFragment;
import com.zenmelin.oao.module.usercenter.ui.DiscussHeadCallback;
import com.zenmelin.oao.module.usercenter.ui.DiscussReportActivity;

public final class DiscussHeadReportListener implements View.OnClickListener {
    public final DiscussHeadContentView view;

    public DiscussHeadReportListener(DiscussHeadContentView discussHeadContentView) {
        this.view = discussHeadContentView;
    }

    @Override
    public final void onClick(View view) {
        // The comment and callback are read at click time, not when the listener is built, so the
        // report always targets the comment the header shows when tapped.
        DiscussHeadContentView headView = this.view;
        CommentResponse commentResponse = headView.comment;
        if (commentResponse != null) {
            DiscussHeadContentView.HeadContentViewCallback headContentViewCallback = headView.callback;
            if (headContentViewCallback != null) {
                // Only DiscussHeadCallback callbacks are supported; any other implementation fails
                // this cast. Nothing happens while the comment or callback is null.
                DiscussHeadCallback discussCallback = (DiscussHeadCallback) headContentViewCallback;
                // The comment goes to the report screen together with -1 and false as its last two
                // arguments.
                DiscussReportActivity.open(discussCallback.fragment.activity, commentResponse, -1, false);
            }
        }
    }
}
