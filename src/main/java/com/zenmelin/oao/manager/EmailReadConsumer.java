/*
 * On a successful server Result, marks the captured email as received and read and saves that one
 * email. A failed Result leaves memory and the database unchanged.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.AppEmail;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmailReadConsumer implements Consumer {
    public final AppEmail email;

    public EmailReadConsumer(EmailManager emailManager, AppEmail appEmail) {
        this.email = appEmail;
    }

    @Override
    public final void accept(Object result) throws Throwable {
        if (((Result) result).isSuccess()) {
            AppEmail email = this.email;
            email.received = true;
            email.read = true;
            DBCenter.getDatabase().getMailDao().updateEmails(email);
        }
    }
}
