/*
 * Sends the text typed in the detail activity's message box as a comment on the post. If the
 * trimmed text is empty it shows a prompt toast, and if the network is unavailable it shows a
 * no-network message. Otherwise it hides the keyboard, passes the post id and the trimmed text to
 * the presenter, and clears the box.
 */
package app.usercenter.dynamic;

import android.text.TextUtils;
import android.view.View;

import app.common.res.ResourceHelper;
import app.contract.DynamicView;
import app.util2.DisplayUtil;
import app.util2.NetworkUtils;
import app.util2.ToastUtil;

import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

import java.util.Objects;

public final class SendCommentListener implements View.OnClickListener {
    public final DynamicDetailActivity activity;

    public SendCommentListener(DynamicDetailActivity dynamicDetailActivity) {
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        DynamicDetailActivity dynamicDetailActivity = this.activity;
        // Whitespace-only input counts as empty, so a box holding only spaces shows the prompt
        // toast.
        if (TextUtils.isEmpty(dynamicDetailActivity.sendMessageView.getText()
            .toString()
            .trim())) {
            ToastUtil.showToastWithDuration(
                0,
                "请先输入内容"
            );
        } else if (NetworkUtils.isNetworkAvailable(this.activity.currentActivity)) {
            // Checks the untrimmed text; blank input was already rejected by the trimmed check
            // above.
            if (!TextUtils.isEmpty(this.activity.sendMessageView.getText())) {
                // A presenter must be attached, because requireNonNull throws a
                // NullPointerException when it is missing.
                DisplayUtil.hideSoftInputFor(this.activity, view);
                ((DynamicView) Objects.requireNonNull(
                    (DynamicView) this.activity.getPresenter())
                ).onEditResult(
                    this.activity.dynamicResponse.postId,
                    this.activity.sendMessageView.getText()
                        .toString()
                        .trim()
                );
                // Cleared only after the text has been read and handed to the presenter.
                this.activity.sendMessageView.setText("");
            }
        } else {
            DynamicDetailActivity dynamicDetailActivity2 = this.activity;
            dynamicDetailActivity2.showToast(dynamicDetailActivity2.getString(ResourceHelper.getStringId("no_network")));
        }
    }
}
