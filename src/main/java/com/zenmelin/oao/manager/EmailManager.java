/*
 * Reads the current user's emails through DBCenter's mail DAO, trims the stored set to 60 and
 * caches the result in the emails list. syncEmails runs that load on the io scheduler, hands each
 * list to EmailFetchConsumer on the main thread, then continues on io with EmailSyncFunction.
 * observeEmails starts from the user's latest email and passes it through a fixed chain of mapper
 * stages. The queries take AppController's system time and UserSession's user id at the moment the
 * method builds them.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.UserSession;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.AppEmail;
import com.zenmelin.oao.manager.db.pojo.AttachItem;
import com.zenmelin.wolf.common.util.HSON;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

public final class EmailManager {

    /**
     * INSTANCE is built when Holder is first touched, and JVM class initialization guarantees a
     * single instance without explicit locking.
     */
    public static final class Holder {
        public static final EmailManager INSTANCE = new EmailManager();

        private Holder() {
        }
    }

    /**
     * Replaced wholesale, under a lock on this EmailManager, each time loadEmails succeeds.
     */
    public final ArrayList<AppEmail> emails = new ArrayList<>();

    private EmailManager() {

    }

    /**
     * Returns the DAO's raw Maybe. Time and user id are fixed when this method runs, not when the
     * Maybe is subscribed.
     */
    public static Maybe queryUnread() {
        return DBCenter.getDatabase().getMailDao()
                .getUnreadCount(AppController.get().getSystemCurrentTime(), UserSession.getInstance().getUserId());
    }

    public interface EmailCallback {
        void onEmailReceived(AppEmail email);
    }

    /**
     * Order matters. EmailFetchConsumer sits between the two observeOn calls and EmailSyncFunction
     * after the second. Moving either one changes where it runs relative to those calls.
     */
    public Disposable syncEmails(EmailCallback onUICallback, Boolean syncFlag) {
        Flowable<List<AppEmail>> source = loadEmails();
        Scheduler io = Schedulers.io();
        // subscribe() is called with no handlers, so errors go to RxJavaPlugins' global handler.
        // The returned Disposable lets the caller cancel the chain.
        return (Disposable) source
                .subscribeOn(io)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new EmailFetchConsumer(this, onUICallback))
                .observeOn(io)
                .flatMap(new EmailSyncFunction(this, syncFlag, onUICallback))
                .subscribe();
    }

    /**
     * A null or empty attachItems string, or any exception while parsing, yields a new empty list;
     * otherwise the JSON is read as a list of AttachItem.
     */
    public List<AttachItem> parseAttachments(AppEmail email) {
        try {
            if (!TextUtils.isEmpty(email.attachItems)) {
                return HSON.fromJson(email.attachItems, new TypeToken<List<AttachItem>>() {
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public Flowable<List<AppEmail>> loadEmails() {
        Maybe source = DBCenter.getDatabase().getMailDao()
                .getEmails(AppController.get().getSystemCurrentTime(), UserSession.getInstance().getUserId())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Throwable {
                        List list = (List) o;
                        // 最多保留60封，多出的从数据库删除
                        if (list.size() > 60) {
                            // kept is a view over list, not a copy.
                            List kept = list.subList(0, 60);
                            DBCenter.getDatabase().getMailDao().deleteEmails(list.subList(60, list.size()));
                            return Maybe.just(kept);
                        }
                        return Maybe.just(list);
                    }
                });
        Consumer cacheAction = new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                List list = (List) o;
                // Locked on the manager so a reader that synchronizes on the same object never
                // sees the list half cleared.
                synchronized (EmailManager.this) {
                    emails.clear();
                    emails.addAll(list);
                }
            }
        };
        return source.doOnSuccess(cacheAction).toFlowable();
    }

    /**
     * Each stage feeds the next in the order written, ending with NewEmailFlagClearer as a side
     * effect on each emitted item. The Maybe becomes a Flowable so the flatMap stages may emit
     * several items.
     */
    public Flowable<List<AppEmail>> observeEmails() {
        Maybe source = DBCenter.getDatabase().getMailDao().getLatestEmail(UserSession.getInstance().getUserId());
        LatestEmailIdMapper callback = new LatestEmailIdMapper(this);
        return source.map(callback)
                .toFlowable()
                .flatMap(new EmailFetcher(this))
                .map(new EmailResponseMapper(this))
                .flatMap(new EmailListSourceMapper(this, true))
                .doOnNext(new NewEmailFlagClearer(this));
    }
}
