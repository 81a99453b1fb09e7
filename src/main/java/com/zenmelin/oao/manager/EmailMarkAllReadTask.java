/*
 * Marks each unread email without an attachment as read in memory, saves the full list, then emits
 * the number it changed and completes. Attachment emails (type 1) are skipped; the claim path sets
 * their read flag together with received.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class EmailMarkAllReadTask implements FlowableOnSubscribe<Integer> {
    public final EmailManager manager;

    public EmailMarkAllReadTask(EmailManager manager) {
        this.manager = manager;
    }

    @Override
    public final void subscribe(FlowableEmitter downstream) throws Exception {
        EmailManager manager = this.manager;
        int markNum = 0;
        for (AppEmail value : (ArrayList<AppEmail>) manager.emails) {
            // For example, three unread emails of types 0, 1 and 0 give a count of 2.
            if (value.type != 1 && !value.read) {
                value.read = true;
                markNum++;
            }
        }
        DBCenter.getDatabase().getMailDao().updateEmailList(manager.emails);
        downstream.onNext(markNum);
        downstream.onComplete();
    }
}
