/*
 * Passes the first email of a fetched list to the callback; a null or empty list does nothing, and
 * the EmailManager argument is not stored.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmailFetchConsumer implements Consumer {
    public final EmailManager.EmailCallback callback;

    public EmailFetchConsumer(EmailManager emailManager, EmailManager.EmailCallback emailCallback) {
        this.callback = emailCallback;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        List list = (List) o;
        if (list != null && list.size() > 0) {
            AppEmail email = (AppEmail) list.get(0);
            this.callback.onEmailReceived(email);
        }
    }
}
