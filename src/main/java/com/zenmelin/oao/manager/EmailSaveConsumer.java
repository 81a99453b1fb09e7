/*
 * Side-effect step for an email list stream: a non-empty list has its first AppEmail passed to the
 * callback held by the owning EmailSyncFunction.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class EmailSaveConsumer implements Consumer {
    public final EmailSyncFunction owner;

    public EmailSaveConsumer(EmailSyncFunction emailSyncFunction) {
        this.owner = emailSyncFunction;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        List list = (List) obj;
        // Null or empty lists are ignored, so the callback fires at most once per list and only
        // when an email exists.
        if (list != null && list.size() > 0) {

            AppEmail appEmail = (AppEmail) list.get(0);
            owner.callback.onEmailReceived(appEmail);
        }
    }
}
