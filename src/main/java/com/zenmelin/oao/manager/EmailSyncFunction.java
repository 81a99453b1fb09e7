package com.zenmelin.oao.manager;

import java.util.List;
import java.util.Objects;

public final class EmailSyncFunction implements li.o_2 {
    public final EmailManager manager;
    public final Boolean forceSync;
    public final EmailManager.EmailCallback callback;

    public EmailSyncFunction(EmailManager emailManager, Boolean bool, EmailManager.EmailCallback callback) {
        this.manager = emailManager;
        this.forceSync = bool;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        List emails = (List) obj;
        // Without the new-email flag and without forceSync, the given list is passed on; otherwise
        // emails are reloaded. A null forceSync throws NullPointerException when the flag is
        // false.
        if (!ProfileStorageUtil.prefs.getBoolean("user_has_new_email", false) && !forceSync) {
            int bufferSize = ii.g_2.a_5;
            Objects.requireNonNull(emails, "item is null");
            return new si.m_2<>(emails);
        }
        // As a side effect, EmailSaveConsumer reports the first reloaded email to the callback.
        return manager.observeEmails().p(hj.a_2.c).j(hi.a_2.a()).f(new EmailSaveConsumer(this));
    }
}
