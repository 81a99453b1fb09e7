/*
 * Handles the Integer count from deleting emails. Zero shows the nothing-to-delete toast and
 * stops; any other count shows success and reloads with loadEmails(true).
 */
package app.adapter;

import com.zenmelin.oao.module.home.EmailListActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmailDeleteConsumer implements Consumer {

    public final EmailListActivity activity;

    public EmailDeleteConsumer(EmailListActivity emailListActivity) {
        this.activity = emailListActivity;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        Integer count = (Integer) value;
        EmailListActivity emailListActivity = this.activity;
        // The early return keeps the list from reloading when nothing was deleted.
        if (count.intValue() == 0) {
            emailListActivity.showToast("没有可删除的邮件");
            return;
        }
        emailListActivity.showToast("删除成功");
        emailListActivity.loadEmails(true);
    }
}
