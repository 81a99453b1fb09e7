/*
 * Acts on the choice made in a comment's operate dialog by mapping the chosen item id to an action
 * on the stored comment. The fragment's type picks the key: commentId with code 1 in type 3,
 * echoId with code 2 in type 1. Id 101 goes to the presenter's onUpdateCount, 108 copies the
 * content, 109 opens DiscussReportActivity or calls onEchoReported, and 110 opens a report through
 * ReportLauncher. Other ids, and types other than 3 and 1, do nothing. Every branch returns null.
 */
package com.zenmelin.oao.module.usercenter.ui;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.module.game.story.dialog.ListItem;
import com.zenmelin.oao.module.report.ReportLauncher;
import com.zenmelin.oao.util.AppHelper;

import app.contract.FeedbackView;

import app.util2.ToastUtil;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class DiscussOperateListener implements Function2 {
    public final DiscussListFragment fragment;
    public final CommentResponse comment;
    public final int position;

    public DiscussOperateListener(DiscussListFragment fragment, CommentResponse comment, int position) {
        this.fragment = fragment;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final Object invoke(Object item, Object extra) {
        ListItem listItem = (ListItem) item;
        Map map = (Map) extra;
        int itemId = listItem.getId();
        int pos = this.position;
        DiscussListFragment fragment = this.fragment;
        CommentResponse comment = this.comment;
        // Id 101 is kept out of the switch and handled after it.
        if (itemId != 101) {
            switch (itemId) {
                case 108:
                    // The copy and toast happen only while the fragment still has an activity.
                    if (fragment.activity != null) {
                        AppHelper.copyToClipboard(fragment.activity, comment.content);
                        ToastUtil.showToastWithDuration(0, "复制成功");
                        return null;
                    }
                    return null;
                case 109:
                    if (fragment.type == 3) {
                        // Opens the same screen as a row's look_for_more tap, but with the flag
                        // set to true.
                        DiscussReportActivity.open(fragment.activity, comment, pos, true);
                        return null;
                    } else if (fragment.type != 1) {
                        return null;
                    } else {
                        if (fragment.callback != null) {
                            fragment.callback.onEchoReported(comment.echoId);
                            return null;
                        }
                        return null;
                    }
                case 110:
                    if (fragment.type == 3) {
                        // The report kind is 1 for a commentId here and 2 for an echoId below, so
                        // the report screen can tell the two kinds apart.
                        ReportLauncher.openDynamicReport(fragment.activity, comment.commentId, 1);
                        return null;
                    } else if (fragment.type != 1) {
                        return null;
                    } else {
                        ReportLauncher.openDynamicReport(fragment.activity, comment.echoId, 2);
                        return null;
                    }
                default:
                    return null;
            }
        }
        if (fragment.type == 3) {
            ((FeedbackView) fragment.presenter).onUpdateCount(pos, 1, comment.commentId);
            return null;
        } else if (fragment.type != 1) {
            return null;
        } else {
            ((FeedbackView) fragment.presenter).onUpdateCount(pos, 2, comment.echoId);
            return null;
        }
    }
}
