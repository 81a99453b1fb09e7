/*
 * Decides for each incoming email list whether to load emails again: without the new-email
 * preference flag and without forceSync the list is re-emitted unchanged. Otherwise
 * EmailManager.observeEmails is subscribed on the io scheduler, observed on the main thread, and
 * each result passes through EmailSaveConsumer.
 */
package com.zenmelin.oao.manager;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class EmailSyncFunction implements Function {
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
        // Either condition forces the reload; for example flag false with forceSync true still
        // takes the observeEmails path, and forceSync is only unboxed when the flag is false.
        if (!ProfileStorageUtil.prefs.getBoolean("user_has_new_email", false) && !forceSync) {
            int bufferSize = Flowable.bufferSize();
            Objects.requireNonNull(emails, "item is null");
            return Flowable.just(emails);
        }
        return manager.observeEmails().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new EmailSaveConsumer(this));
    }
}
