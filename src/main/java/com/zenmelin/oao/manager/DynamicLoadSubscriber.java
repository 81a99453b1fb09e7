/*
 * Reads the session user's PersonalDynamic from the conversation DAO on subscription, emits it,
 * and also passes it to the PersonalDynamicManager singleton's saveDynamic.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class DynamicLoadSubscriber implements FlowableOnSubscribe<PersonalDynamic> {
    /**
     * The manager argument is not stored; the save below goes through InstanceHolder's singleton
     * instead.
     */
    public DynamicLoadSubscriber(PersonalDynamicManager personalDynamicManager) {
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) throws Exception {
        PersonalDynamic dynamic = DBCenter.getDatabase().getConversationDao().findPersonalDynamicById(UserSession.getInstance().getUserId());
        // With no row for the user the stream completes empty, and nothing is saved.
        if (dynamic != null) {
            emitter.onNext(dynamic);
            PersonalDynamicManager.InstanceHolder.instance.saveDynamic(dynamic);
        }
        emitter.onComplete();
    }
}
