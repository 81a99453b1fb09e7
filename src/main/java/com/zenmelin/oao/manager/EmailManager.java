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

/**
 * Singleton. The JVM creates INSTANCE on first access to Holder, once, even when several threads
 * reach it together.
 */
public final class EmailManager {

    public static final class Holder {
        public static final EmailManager INSTANCE = new EmailManager();

        private Holder() {
        }
    }

    /**
     * Cache of the last list loadEmails read. loadEmails replaces it while holding this manager's
     * lock, so readers should hold the same lock.
     */
    public final ArrayList<AppEmail> emails = new ArrayList<>();

    private EmailManager() {

    }

    /**
     * Both the current time and the user id are read at call time, so the query reflects the user
     * logged in right now.
     */
    public static ii.j_2 queryUnread() {
        return DBCenter.getDatabase().getMailDao()
                .queryUnreadEmails(AppController.get().getSystemCurrentTime(), UserSession.getInstance().getUserId());
    }

    public interface EmailCallback {
        void onEmailReceived(AppEmail email);
    }

    /**
     * Order matters. EmailReceivedNotifier sits between the two j(...) calls and EmailSyncMapper
     * after the second. Moving either one changes where it runs relative to those calls.
     */
    public zi.c_2 syncEmails(EmailCallback onUICallback, Boolean syncFlag) {
        ii.g_2<List<AppEmail>> source = loadEmails();
        ii.z_2 io = hj.a_2.c;
        return (zi.c_2) source
                .p(io)
                .j(hi.a_2.a())
                .f(new EmailReceivedNotifier(this, onUICallback))
                .j(io)
                .g(new EmailSyncMapper(this, syncFlag, onUICallback))
                .k();
    }

    /**
     * If attachJson is empty or null, or parsing throws, this returns a new empty list. email
     * itself must not be null.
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

    /**
     * Loads the current user's mails, keeps at most 60 and copies the kept list into the emails
     * cache.
     */
    public ii.g_2<List<AppEmail>> loadEmails() {
        ti.d_2 source = DBCenter.getDatabase().getMailDao()
                .queryEmails(AppController.get().getSystemCurrentTime(), UserSession.getInstance().getUserId())
                .c(new li.o_2() {
                    @Override
                    public Object apply(Object o) throws Throwable {
                        List list = (List) o;
                        // 最多保留60封，多出的从数据库删除
                        if (list.size() > 60) {
                            // With 75 rows, rows 0–59 are kept and the 15 rows 60–74 are deleted
                            // from the database. Which mails survive follows the query's order.
                            List kept = list.subList(0, 60);
                            DBCenter.getDatabase().getMailDao().delete(list.subList(60, list.size()));
                            return ii.j_2.d(kept);
                        }
                        return ii.j_2.d(list);
                    }
                });
        li.g_2 cacheAction = new li.g_2() {
            @Override
            public void accept(Object o) throws Throwable {
                List list = (List) o;
                // Clear and refill under one lock, so a reader holding the same lock never sees
                // the list half empty.
                synchronized (EmailManager.this) {
                    emails.clear();
                    emails.addAll(list);
                }
            }
        };
        ni.a_2.o_2 emptyConsumer = ni.a_2.d;
        ni.a_2.n_2 emptyAction = ni.a_2.c;
        return new ti.i_2<>(source, emptyConsumer, cacheAction, emptyConsumer, emptyAction, emptyAction, emptyAction).g();
    }

    /**
     * The user id is read once here. After switching users, call this again to watch the new
     * user's mails.
     */
    public si.e_2 observeEmails() {
        ti.e_2 source = DBCenter.getDatabase().getMailDao().queryEmailsByUser(UserSession.getInstance().getUserId());
        ClueLoadCallback callback = new ClueLoadCallback(this);
        return new ti.g_2<>(source, callback)
                .g()
                .g(new EmailFetcher(this))
                .i(new EmailResponseMapper(this))
                .g(new EmailListSourceMapper(this, true))
                .f(new NewEmailFlagClearer(this));
    }
}
