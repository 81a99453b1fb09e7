/*
 * Handles a pick from the action menu for one comment in DiscussReportActivity, choosing the
 * action by the item's numeric id. 110 opens the report screen for the comment, 101 asks the
 * presenter to act on the comment at its list position, and 108 copies the comment text to the
 * clipboard and shows a toast. Any other id does nothing. The comment and its position are
 * captured when the listener is built.
 */
package app.usercenter.dynamic;

import app.contract.DynamicView;
import app.util2.ToastUtil;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.module.game.story.dialog.ListItem;
import com.zenmelin.oao.module.report.ReportLauncher;
import com.zenmelin.oao.module.usercenter.ui.DiscussReportActivity;
import com.zenmelin.oao.util.AppHelper;
import kotlin.jvm.functions.Function2;

public final class ReportMenuClickListener implements Function2 {
    public final DiscussReportActivity activity;

    public final CommentResponse comment;
    /**
     * Index of the comment in the list, passed to onCommentResult together with the comment id.
     */
    public final int position;

    public ReportMenuClickListener(DiscussReportActivity discussReportActivity, CommentResponse commentResponse, int position) {
        this.activity = discussReportActivity;
        this.comment = commentResponse;
        this.position = position;
    }

    @Override
    public final Object invoke(Object listItem,
                          Object listener) {
        ListItem item = (ListItem) listItem;
        if (item.getId() == 110) {
            DiscussReportActivity activity = this.activity;
            ReportLauncher.openDynamicReport(
                activity.currentActivity,
                this.comment.commentId,
                1
            );
        } else if (item.getId() == 101) {
            DiscussReportActivity activity2 = this.activity;
            // With no presenter attached, choosing this item does nothing.
            if ((DynamicView) activity2.getPresenter() != null) {
                ((DynamicView) activity2.getPresenter()).onCommentResult(
                    this.position, 1,
                    this.comment.commentId
                );
            }
        } else if (item.getId() == 108) {
            DiscussReportActivity activity3 = this.activity;
            BaseActivity baseActivity = activity3.currentActivity;
            // The copy and the toast are both skipped when the activity has no current host
            // activity.
            if (baseActivity != null) {
                AppHelper.copyToClipboard(
                    baseActivity,
                    this.comment.content
                );
                // Shows a short confirmation toast after the text is copied.
                ToastUtil.showToastWithDuration(
                    0,
                    "复制成功"
                );
            }
        }
        // The second argument is unused, and null is returned because Function2 needs a result.
        return null;
    }
}
