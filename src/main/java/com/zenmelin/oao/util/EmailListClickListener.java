package com.zenmelin.oao.util;

import android.view.View;

import com.zenmelin.oao.manager.EmailManager;
import com.zenmelin.oao.manager.EmailAttachmentClaimTask;
import com.zenmelin.oao.manager.EmailMarkAllReadTask;
import com.zenmelin.oao.module.home.EmailListActivity;

import app.adapter.EmailAttachmentConsumer;
import app.adapter.EmailAttachmentErrorConsumer;
import app.adapter.EmailDeleteAllDialogListener;
import app.adapter.EmailDialogDismissListener;
import app.adapter.EmailReadConsumer;
import app.adapter.EmailReadErrorConsumer;
import callback.EmailListHost;

import java.util.ArrayList;

/**
 * 邮件列表的点击事件响应范围
 */
public final class EmailListClickListener implements View.OnClickListener {
    public final EmailListHost host;

    public EmailListClickListener(EmailListHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The view's tag must be an Integer 0, 1 or 2. A null tag throws on unboxing, and other
        // values do nothing. host must be an EmailListActivity.MenuHost.
        int viewId = ((Integer) v.getTag());
        EmailListActivity activity = ((EmailListActivity.MenuHost) host).getActivity();
        if(viewId==0){
            ArrayList mails = EmailManager.Holder.INSTANCE.mails;
            // A null or empty mail list only shows a toast. Otherwise a confirmation dialog is
            // shown, which can also be closed by an outside tap because buttonAutoDismiss is true.
            if ((mails == null ? 0 : mails.size()) == 0) {
                activity.showToast("没有可删除的邮件");
            } else {
                DialogUtils.createAlertDialog(activity.context, true, "提示", "您需要删除所有已读邮件吗？",
                        "确定", "取消", new EmailDeleteAllDialogListener(activity), new EmailDialogDismissListener(activity));
            }
        }else if(viewId==1){
            // Tags 1 and 2 use the same chain on the shared EmailManager instance, each with its
            // own task and its own success and error consumers.
            ji.a_2 disposables = activity.disposables;
            EmailManager manager = EmailManager.Holder.INSTANCE;
            disposables.b(ii.g_2.c(new EmailMarkAllReadTask(manager), ii.a_2.BUFFER).p(hj.a_2.c).j(hi.a_2.a())
                    .l(new EmailReadConsumer(activity), new EmailReadErrorConsumer(activity)));
        }else  if(viewId==2){
            ji.a_2 disposables = activity.disposables;
            EmailManager manager = EmailManager.Holder.INSTANCE;
            disposables.b(ii.g_2.c(new EmailAttachmentClaimTask(manager), ii.a_2.BUFFER).p(hj.a_2.c).j(hi.a_2.a())
                    .l(new EmailAttachmentConsumer(activity), new EmailAttachmentErrorConsumer(activity)));
        }
    }
}
