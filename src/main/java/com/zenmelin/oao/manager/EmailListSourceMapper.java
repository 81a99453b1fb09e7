/*
 * Picks the email source for a flatMap step. With fromNet set it discards the incoming list and
 * returns the manager's loadEmails() Flowable. Otherwise it emits the incoming list unchanged as a
 * one-item Flowable.
 */
package com.zenmelin.oao.manager;

import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Flowable;

public final class EmailListSourceMapper implements Function {
    public final EmailManager manager;
    public final boolean fromNet;

    public EmailListSourceMapper(EmailManager manager, boolean fromNet) {
        this.manager = manager;
        this.fromNet = fromNet;
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        List netEmails = (List) o;
        Flowable source;
        if (this.fromNet) {
            source = this.manager.loadEmails();
        } else {
            // Emit the given list as a single item.
            Objects.requireNonNull(netEmails, "item is null");
            source = Flowable.just(netEmails);
        }
        return source;
    }
}
