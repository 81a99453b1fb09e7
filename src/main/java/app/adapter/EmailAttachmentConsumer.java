/*
 * Handles the Integer result of claiming all email attachments. A count of zero shows the
 * nothing-to-claim toast; any other count shows the success toast and reloads the list with
 * loadEmails(true).
 */
package app.adapter;

import com.zenmelin.oao.module.home.EmailListActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmailAttachmentConsumer implements Consumer {

    public final EmailListActivity activity;

    public EmailAttachmentConsumer(EmailListActivity emailListActivity) {
        this.activity = emailListActivity;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        Integer count = (Integer) value;
        EmailListActivity emailListActivity = this.activity;
        // Only exactly zero counts as nothing claimed, so a negative count would follow the
        // success branch.
        if (count.intValue() == 0) {
            emailListActivity.showToast("没有可领取的附件");
        } else {
            emailListActivity.showToast("领取成功");
            emailListActivity.loadEmails(true);
        }
    }
}
