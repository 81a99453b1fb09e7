/*
 * Error handler for the claim-all-attachments request: the Throwable is not inspected, and the
 * activity shows a fixed failure toast.
 */
package app.adapter;

import com.zenmelin.oao.module.home.EmailListActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmailAttachmentErrorConsumer implements Consumer {

    public final EmailListActivity activity;

    public EmailAttachmentErrorConsumer(EmailListActivity emailListActivity) {
        this.activity = emailListActivity;
    }

    @Override // Consumer
    public final void accept(Object obj) throws Throwable {
        Throwable throwable = (Throwable) obj;
        this.activity.showToast("一键领取失败");
    }
}
