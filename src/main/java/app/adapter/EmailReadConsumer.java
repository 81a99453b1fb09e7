/*
 * Handles the Integer count from reading all emails. The list reloads only when the count is
 * non-zero, but the completion toast shows either way.
 */
package app.adapter;

import com.zenmelin.oao.module.home.EmailListActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmailReadConsumer implements Consumer {

    public final EmailListActivity activity;

    public EmailReadConsumer(EmailListActivity emailListActivity) {
        this.activity = emailListActivity;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        Integer count = (Integer) value;
        EmailListActivity emailListActivity = this.activity;
        if (count.intValue() != 0) {
            emailListActivity.loadEmails(true);
        }
        emailListActivity.showToast("已读取完毕");
    }
}
