/*
 * Handles clicks on the email list's action views, told apart by an Integer view tag. Tag 0 asks
 * for confirmation before deleting all read mail, 1 marks all mail read and 2 claims attachments.
 * Each click takes the activity from the host, which must also be an EmailListActivity.MenuHost.
 * Tags 1 and 2 wrap a manager task in a Flowable on the io scheduler and deliver results on the
 * main thread to consumers bound to the activity. Their subscriptions are added to the activity's
 * presenter, a CompositeDisposable.
 */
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
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 邮件列表的点击事件响应范围
 */
public final class EmailListClickListener implements View.OnClickListener {
    /**
     * Must also implement EmailListActivity.MenuHost, or onClick throws ClassCastException.
     */
    public final EmailListHost host;

    public EmailListClickListener(EmailListHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // A view without a tag makes unboxing throw NullPointerException; tags other than 0, 1 and
        // 2 do nothing.
        int viewId = ((Integer) v.getTag());
        EmailListActivity activity = ((EmailListActivity.MenuHost) host).getActivity();
        if(viewId==0){
            ArrayList mails = EmailManager.Holder.INSTANCE.emails;
            // A null list counts as empty, so the toast shows instead of the dialog.
            if ((mails == null ? 0 : mails.size()) == 0) {
                activity.showToast("没有可删除的邮件");
            } else {
                // Here the touch-outside setting is true, unlike the other wrappers, and both
                // listeners receive the activity.
                DialogUtils.createAlertDialog(activity.currentActivity, true, "提示", "您需要删除所有已读邮件吗？",
                        "确定", "取消", new EmailDeleteAllDialogListener(activity), new EmailDialogDismissListener(activity));
            }
        }else if(viewId==1){
            CompositeDisposable disposables = activity.presenter;
            EmailManager manager = EmailManager.Holder.INSTANCE;
            // BUFFER keeps every emitted item until the main thread consumes it; adding the
            // subscription to presenter lets the activity dispose it with its others.
            disposables.add(Flowable.create(new EmailMarkAllReadTask(manager), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmailReadConsumer(activity), new EmailReadErrorConsumer(activity)));
        }else  if(viewId==2){
            CompositeDisposable disposables = activity.presenter;
            EmailManager manager = EmailManager.Holder.INSTANCE;
            disposables.add(Flowable.create(new EmailAttachmentClaimTask(manager), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmailAttachmentConsumer(activity), new EmailAttachmentErrorConsumer(activity)));
        }
    }
}
