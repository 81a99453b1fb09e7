package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;

import java.util.List;

public final class PersonalDynamicManager {

    public static final class InstanceHolder {
        public static final PersonalDynamicManager instance = new PersonalDynamicManager();

        private InstanceHolder() {}
    }

    /**
     * Null is ignored; the insert runs off the main thread and its result is discarded.
     */
    public void saveDynamic(PersonalDynamic personalDynamic) {
        if (personalDynamic == null) {
            return;
        }

        ii.g_2.c(emitter -> {
            boolean addSuccess = false;
            long result = DBCenter.getInstance().getConversationDao().insert(personalDynamic);
            // Only a positive insert result counts as success.
            if (result > 0) {
                addSuccess = true;
            }
            emitter.onNext(addSuccess);
            emitter.onComplete();
        }, ii.a_2.BUFFER)
                .p(hj.a_2.c)
                .j(hi.a_2.a())
                .l(success -> {

                }, throwable -> ((Throwable) throwable).printStackTrace());

    }

    public si.c_2 createDynamic(int favorite, String photo, List<String> location, boolean visible) {
        PersonalDynamic dynamic = new PersonalDynamic();
        // The signature is the creation time in text form.
        dynamic.signature = String.valueOf(AppController.get().getSystemCurrentTime());
        // The content field holds the user id.
        dynamic.content = UserSession.getInstance().getUserId();
        dynamic.cover = photo;
        dynamic.createTime = AppController.get().getSystemCurrentTime();
        dynamic.liked = false;
        dynamic.visible = visible;

        // Joins the location parts with ':' separators.
        StringBuilder local = new StringBuilder();
        // For example ["a", "b", "c"] gives "a:b:c"; an empty list gives "".
        for (int i = 0; i < location.size(); i++) {
            if (i == location.size() - 1) {
                local.append(location.get(i));
            } else {
                local.append(location.get(i)).append(":");
            }
        }
        dynamic.location = local.toString();
        dynamic.likeCount = favorite;
        si.c_2 create = ii.g_2.c(new DynamicInsertSubscriber(this, dynamic), ii.a_2.BUFFER);
        return create;
    }
}
