/*
 * Removes each read email from the manager's in-memory list and from the database, then emits how
 * many were removed and completes. Emails are removed through the iterator, so the list can change
 * while it is walked without a ConcurrentModificationException. With no read emails it emits 0 and
 * passes an empty list to the delete call.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;
import java.util.Iterator;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class ReadEmailDeleteTask implements FlowableOnSubscribe<Integer> {
    public final EmailManager manager;

    public ReadEmailDeleteTask(EmailManager manager) {
        this.manager = manager;
    }

    @Override
    public final void subscribe(FlowableEmitter downstream) throws Exception {
        int delCount = 0;
        ArrayList<AppEmail> willDeleteList = new ArrayList<>();
        Iterator iterator = this.manager.emails.iterator();
        while (iterator.hasNext()) {
            AppEmail next = (AppEmail) iterator.next();
            if (next.read) {
                willDeleteList.add(next);
                iterator.remove();
                delCount++;
            }
        }
        DBCenter.getDatabase().getMailDao().deleteEmails(willDeleteList);
        downstream.onNext(delCount);
        downstream.onComplete();
    }
}
