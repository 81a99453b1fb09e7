/*
 * Inserts one PersonalDynamic through the conversation DAO when a Flowable built from this is
 * subscribed, then emits a single Boolean and completes.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class DynamicInsertSubscriber implements FlowableOnSubscribe<Boolean> {
    public final PersonalDynamic dynamic;

    public DynamicInsertSubscriber(PersonalDynamicManager personalDynamicManager, PersonalDynamic personalDynamic) {
        this.dynamic = personalDynamic;
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) throws Exception {
        // A DAO return of 0 or more emits true; a negative return emits false rather than an
        // error.
        emitter.onNext(DBCenter.getDatabase().getConversationDao().insertPersonalDynamic(dynamic) >= 0L);
        emitter.onComplete();
    }
}
