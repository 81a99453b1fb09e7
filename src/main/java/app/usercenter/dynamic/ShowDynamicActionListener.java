/*
 * Opens the comment input on the detail activity by calling showCommentInput each time the bound
 * view is clicked.
 */
package app.usercenter.dynamic;

import android.view.View;

import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

public final class ShowDynamicActionListener implements View.OnClickListener {

    public final DynamicDetailActivity activity;

    public ShowDynamicActionListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showCommentInput();
    }
}
