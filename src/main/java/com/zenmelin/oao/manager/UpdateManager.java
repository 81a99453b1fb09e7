/*
 * Runs an app-update check, one at a time, and reports the outcome as sticky EventBus
 * UpdateEvents. The version config comes from ServerConfigManager's cached value or from a fresh
 * server fetch. The current app version, the configured current and forced versions, and the
 * user-ignored version together decide the update type. When an update exists, a second request
 * fetches its description and url. The atomic checking flag blocks overlapping checks and is reset
 * on both success and error.
 */
package com.zenmelin.oao.manager;

import android.annotation.SuppressLint;

import com.zenmelin.oao.http.result.UpdateResponse;
import com.zenmelin.oao.manager.config.VersionConfig;
import com.zenmelin.oao.util.AppHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.event2.VersionCheckCompleteEvent;
import app.event2.UpdateEvent;
import app.server.ServerConfigManager;
import app.server.ServerUrls;
import app.server.UpdateInfoMapper;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Pair;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public final class UpdateManager {

    /**
     * Stays true while a check is running; compareAndSet lets only one caller start a check.
     */
    public final AtomicBoolean checking = new AtomicBoolean();

    private UpdateManager() {}

    public static final class InstanceHolder {
        public static final UpdateManager instance = new UpdateManager();

        private InstanceHolder() {}
    }

    @SuppressLint("CheckResult")
    public void checkForUpdate() {

        System.currentTimeMillis();

        // A caller that finds a check already running does not wait; it gets an immediate sticky
        // UpdateEvent with hasUpdate false.
        if (checking.compareAndSet(false, true)) {
            VersionConfig vc = ServerConfigManager.versionConfig;
            Observable getConfig;
            // A cached config avoids a network round trip; otherwise the fetched server config is
            // flatMapped through UpdateInfoMapper into a VersionConfig.
            if (vc != null) {
                getConfig = Observable.just(vc);
            } else {
                getConfig = ServerConfigManager.INSTANCE
                        .fetchServerConfig()
                        .flatMap(UpdateInfoMapper.INSTANCE);
            }

            getConfig.flatMap(o -> {
                        VersionConfig versionConfig = (VersionConfig) o;

                        // This error reaches the error handler, which posts an empty
                        // UpdateEvent.
                        if (versionConfig.getVerInfoUrl() == null) {
                            return Observable.error(new IllegalArgumentException("update info url is null"));
                        }

                        String currentVer = AppHelper.getAppVersionName();
                        Pair updateType =
                                VersionUtils.INSTANCE.checkVersionUpdate(currentVer
                                        , versionConfig.getCurrVer()
                                        , versionConfig.getForceVer()
                                        , ProfileStorageUtil.prefs.getString("user_ignore_version", ""));

                        UpdateResponse.Update update = new UpdateResponse.Update();
                        // compareTo follows enum declaration order, so every type declared at or
                        // after UPDATE counts as an update.
                        update.hasUpdate = ((VersionUtils.UpdateType) updateType.getFirst()).compareTo(VersionUtils.UpdateType.UPDATE) >= 0;
                        // The flag is stored before the detail request, so it stays saved even if
                        // that request later fails.
                        ProfileStorageUtil.prefs.putBoolean("user_has_new_version", update.hasUpdate);
                        update.forceUpdate = updateType.getFirst() == VersionUtils.UpdateType.FORCE;
                        update.versionNo = versionConfig.getCurrVer();

                        Observable writeVersionInformation;
                        // With no update, no second request is made, and the Update carries no
                        // description or url.
                        if (!update.hasUpdate) {
                            writeVersionInformation = Observable.just(update);
                        } else {
                            // The detail URL is built from the configured current version and the
                            // info URL, which was already checked to be non-null.
                            String verUrl = ServerUrls.buildUpdateApkUrl(versionConfig.getCurrVer(), versionConfig.getVerInfoUrl());
                            writeVersionInformation = ServerConfigManager.INSTANCE.getService()
                                    .version(verUrl)
                                    .map(new UpdateInfoApplier(update));
                        }
                        return writeVersionInformation;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(update -> {
                                // Because the event is sticky, subscribers that register later
                                // still receive the latest result. VersionCheckCompleteEvent is a
                                // plain post that only current subscribers see.
                                EventBus.getDefault().postSticky(new UpdateEvent((UpdateResponse.Update) update));

                                EventBus.getDefault().post(new VersionCheckCompleteEvent());

                                checking.set(false);
                            }
                            , err -> {
                                // Any failure, such as a null info URL, a network error or a parse
                                // error, clears the flag and posts an UpdateEvent built without an
                                // Update.
                                checking.set(false);
                                EventBus.getDefault().postSticky(new UpdateEvent());
                            });
        } else {
            UpdateResponse.Update smallVer = new UpdateResponse.Update();
            smallVer.hasUpdate = false;
            EventBus.getDefault().postSticky(new UpdateEvent(smallVer));
        }
    }
}
