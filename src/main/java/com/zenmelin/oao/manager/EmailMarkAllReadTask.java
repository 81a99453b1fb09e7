package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;

public final class EmailMarkAllReadTask implements ii.h_2<Integer> {
    public final EmailManager manager;

    public EmailMarkAllReadTask(EmailManager manager) {
        this.manager = manager;
    }

    @Override
    public final void b(si.c_2.b_2 downstream) throws Exception {
        EmailManager manager = this.manager;
        int markNum = 0;
        for (AppEmail value : (ArrayList<AppEmail>) manager.emails) {
            // Type 1 emails are skipped and stay unread. The claim paths set read on them.
            if (value.type != 1 && !value.read) {
                value.read = true;
                markNum++;
            }
        }
        // The whole list is written back, including unchanged rows. The emitted count covers only
        // newly marked emails.
        DBCenter.getDatabase().getMailDao().updateAll(manager.emails);
        downstream.onNext(markNum);
        downstream.onComplete();
    }
}
