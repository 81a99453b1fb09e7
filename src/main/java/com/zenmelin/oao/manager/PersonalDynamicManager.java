/*
 * Creates and stores a user's personal dynamic posts through DBCenter's conversation DAO using
 * RxJava Flowables. saveDynamic runs updatePersonalDynamic on the io scheduler and only prints
 * errors. createDynamic fills a new PersonalDynamic from the app time, the session user id and the
 * given fields, then returns a Flowable driven by DynamicInsertSubscriber. A shared instance lives
 * in InstanceHolder.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;

import java.util.List;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PersonalDynamicManager {

    /**
     * The JVM initializes the holder class on first use, so the instance is created lazily when it
     * is first accessed.
     */
    public static final class InstanceHolder {
        public static final PersonalDynamicManager instance = new PersonalDynamicManager();

        private InstanceHolder() {}
    }

    /**
     * Null is ignored. Called for a row already kept (a draft taken into the editor, a post whose
     * upload has ended): the row is removed off the main thread and the result is discarded.
     */
    public void saveDynamic(PersonalDynamic personalDynamic) {
        if (personalDynamic == null) {
            return;
        }

        // The DAO call runs only once the Flowable is subscribed, on an io thread. The success
        // handler is empty, so the emitted Boolean changes nothing, and errors are only printed.
        Flowable.create(emitter -> {
            boolean addSuccess = false;
            long result = DBCenter.Companion.getInstance().getConversationDao().updatePersonalDynamic(personalDynamic);
            // Only a positive count of removed rows counts as success.
            if (result > 0) {
                addSuccess = true;
            }
            // Exactly one Boolean is emitted before completion, so the BUFFER strategy never holds
            // more than one item.
            emitter.onNext(addSuccess);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {

                }, throwable -> ((Throwable) throwable).printStackTrace());

    }

    /**
     * Nothing is stored until the returned Flowable is subscribed, and the caller chooses its
     * schedulers. location must not be null; an empty list gives an empty location string.
     */
    public Flowable createDynamic(int favorite, String photo, List<String> location, boolean visible) {
        PersonalDynamic dynamic = new PersonalDynamic();
        // signature and createTime read the app time in two separate calls, so the two values can
        // differ.
        dynamic.signature = String.valueOf(AppController.get().getSystemCurrentTime());
        dynamic.content = UserSession.getInstance().getUserId();
        dynamic.cover = photo;
        dynamic.createTime = AppController.get().getSystemCurrentTime();
        dynamic.liked = false;
        dynamic.visible = visible;

        // Joins the location parts with ':' separators.
        StringBuilder local = new StringBuilder();
        // Example: ["CN", "Beijing"] becomes "CN:Beijing", and a single element gets no separator.
        for (int i = 0; i < location.size(); i++) {
            if (i == location.size() - 1) {
                local.append(location.get(i));
            } else {
                local.append(location.get(i)).append(":");
            }
        }
        dynamic.location = local.toString();
        dynamic.likeCount = favorite;
        Flowable create = Flowable.create(new DynamicInsertSubscriber(this, dynamic), BackpressureStrategy.BUFFER);
        return create;
    }
}
