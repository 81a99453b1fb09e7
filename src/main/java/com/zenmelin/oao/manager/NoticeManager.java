/*
 * Singleton that fetches banners and notices from the server, filters and sorts them, caches them
 * and posts them on the EventBus. The network work runs on the IO scheduler and the result handler
 * runs on the main thread. There the handler decides whether the banner popup should show and
 * saves that choice with the banner version. Success and failure both post a NoticeEvent; the
 * failure event carries no data.
 */
package com.zenmelin.oao.manager;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.http.result.NoticeResponse;
import app.event2.NoticeEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.net.ApiClient;

import java.util.Collections;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public final class NoticeManager {
    /**
     * Created on the first getInstance call.
     */
    public static NoticeManager instance;
    /**
     * Banners from the last successful fetch, sorted by index; null before the first fetch.
     */
    public List<NoticeResponse.Banner> banners;
    /**
     * Only a successful fetch updates this, so after a failure the next refresh call runs at once.
     */
    public long lastFetchTime = 0;
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public final SharedPreferences prefs = AppController.getContext().getSharedPreferences("app_notice_pref", 0);

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public final void refresh() {
        // Refresh at most once every 3 seconds.
        if (System.currentTimeMillis() - this.lastFetchTime > 3000L) {
            // The base address comes from the oao.server system property when it is set, otherwise
            // from a built-in default, and the request path is appended to it.
            Observable.just((System.getProperty("oao.server") != null ? System.getProperty("oao.server") : "http://api.example:23003") + "/oao//banner_notice").flatMap(new Function() {
                @Override
                public Object apply(Object input) throws Throwable {
                    // Whatever this inner flatMap emits is cast to NoticeResponse.Result in the
                    // next step.
                    return ApiClient.getApiService().noticeAndBanner((String) input).flatMap(new NoticeResultParser(NoticeManager.this));
                }
            }).flatMap(new Function() {
                @Override
                public Object apply(Object input) throws Throwable {
                    NoticeResponse.Result result = (NoticeResponse.Result) input;
                    List<NoticeResponse.Banner> banners = result.banners;
                    // Null lists are replaced by empty ones because fromIterable rejects null.
                    // Banners pass BannerFilter and are then collected into one list sorted by
                    // ascending index.
                    Observable sortedBanners = Observable.fromIterable(banners == null ? Collections.emptyList() : banners)
                            .filter(new BannerFilter(this)).toSortedList(new BannerIndexComparator(this)).toObservable();
                    List<NoticeResponse.Notice> notices = result.notices;
                    // Each side emits exactly one list, so zip pairs them into one combined value,
                    // which the subscriber casts to FinalResult.
                    return Observable.zip(sortedBanners,
                            Observable.fromIterable(notices == null ? Collections.emptyList() : notices)
                                    .filter(new NoticeActiveFilter(this)).toList().toObservable(),
                            new NoticeResultCombiner(this));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object obj) throws Throwable {
                    NoticeResponse.FinalResult finalResult = (NoticeResponse.FinalResult) obj;
                    NoticeManager manager = NoticeManager.this;
                    String shownVersion = manager.prefs.getString("banner_version_shown", null);
                    SharedPreferences prefs = manager.prefs;
                    boolean bannerPop = false;
                    // The stored string looks like "banner_4_1", and split("_")[1] picks the
                    // version, 4, which is compared with the banner_ver preference. A missing
                    // string also counts as expired.
                    boolean bannerExpire = shownVersion == null
                            || Integer.parseInt(shownVersion.split("_")[1]) != prefs.getInt("banner_ver", 0);
                    if (bannerExpire) {
                        int ver = prefs.getInt("banner_ver", 0);
                        // If banner_popup is false, the popup is flagged only when banners came
                        // back; if it is true, the popup is flagged regardless.
                        if (!prefs.getBoolean("banner_popup", false)) {
                            List<NoticeResponse.Banner> banners = finalResult.banners;
                            if (banners != null && banners.size() > 0) {
                                bannerPop = true;
                            }
                        } else {
                            bannerPop = true;
                        }
                        // Saving the current version keeps this check from firing again until
                        // banner_ver changes.
                        manager.saveBannerVersion(ver, bannerPop);
                    }
                    manager.banners = finalResult.banners;
                    manager.notices = finalResult.notices;
                    EventBus.getDefault().post(new NoticeEvent(finalResult));
                    manager.lastFetchTime = System.currentTimeMillis();
                }
            }, new Consumer() {
                @Override
                public void accept(Object obj) throws Throwable {
                    ((Throwable) obj).printStackTrace();
                    // The empty event marks a failed fetch, while the cached banners and notices
                    // stay as they were.
                    EventBus.getDefault().post(new NoticeEvent());
                }
            });
        }
    }

    // Stored as "banner_<version>_<1|-1>".
    public final void saveBannerVersion(int version, boolean bannerPop) {
        // For example, version 4 with bannerPop true stores "banner_4_1"; the trailing empty
        // append changes nothing.
        this.prefs.edit().putString("banner_version_shown",
                new StringBuilder("banner_").append(version).append("_").append(bannerPop ? 1 : -1).append("").toString()).apply();
    }

    /**
     * Notices from the last successful fetch; null before the first fetch.
     */
    public List<NoticeResponse.Notice> notices;
}
