package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;

public final class DynamicQuerySubscriber implements ii.h_2<PersonalDynamic> {
    public DynamicQuerySubscriber(PersonalDynamicManager personalDynamicManager) {
    }

    @Override
    public final void b(si.c_2.b_2 emitter) throws Exception {
        // Emits getDynamic's result with no null check, unlike DynamicLoadSubscriber, which skips
        // a null.
        emitter.onNext(DBCenter.getDatabase().getConversationDao().getDynamic(UserSession.getInstance().getUserId()));
        emitter.onComplete();
    }
}
