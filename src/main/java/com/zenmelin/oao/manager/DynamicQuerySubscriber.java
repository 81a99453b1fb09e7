/*
 * Looks up the session user's PersonalDynamic on subscription and emits it at most once before
 * completing; unlike the load variant it calls no saveDynamic.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class DynamicQuerySubscriber implements FlowableOnSubscribe<PersonalDynamic> {
    /**
     * The manager argument is unused, so instances carry no state.
     */
    public DynamicQuerySubscriber(PersonalDynamicManager personalDynamicManager) {
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) throws Exception {
        // Emits getDynamic's result and, like DynamicLoadSubscriber, skips
        // a null.
        PersonalDynamic dynamic = DBCenter.getDatabase().getConversationDao().findPersonalDynamicById(UserSession.getInstance().getUserId());
        if (dynamic != null) {
            emitter.onNext(dynamic);
        }
        // Completion is reached on both paths, so a missing row gives an empty stream instead of
        // an error.
        emitter.onComplete();
    }
}
