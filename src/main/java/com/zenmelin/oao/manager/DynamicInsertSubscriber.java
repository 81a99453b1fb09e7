package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;

public final class DynamicInsertSubscriber implements ii.h_2<Boolean> {
    public final PersonalDynamic dynamic;

    public DynamicInsertSubscriber(PersonalDynamicManager personalDynamicManager, PersonalDynamic personalDynamic) {
        this.dynamic = personalDynamic;
    }

    @Override
    public final void b(si.c_2.b_2 emitter) throws Exception {
        // Emits true when insertDynamic returns zero or more, false when it returns a negative
        // value, then completes.
        emitter.onNext(DBCenter.getDatabase().getConversationDao().insertDynamic(dynamic) >= 0L);
        emitter.onComplete();
    }
}
