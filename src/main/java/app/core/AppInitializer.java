/*
 * Implements Initializer with static holders for the application context and controller. Its
 * nested network observer refreshes server-backed data whenever connectivity comes back, and on
 * wifi it uploads the current user's stored personal dynamics. DefaultCallback is an empty
 * AppStateListener implementation.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.ErrorLogger;
import com.zenmelin.oao.manager.ListToObservableMapper;
import com.zenmelin.oao.manager.ListTransformer;
import com.zenmelin.oao.manager.NoticeManager;
import com.zenmelin.oao.manager.PersonalDynamicManager;
import com.zenmelin.oao.manager.TagListErrorLogger;
import com.zenmelin.oao.manager.TagListLoadedLogger;
import com.zenmelin.oao.manager.TagManager;
import com.zenmelin.oao.manager.UpdateManager;
import com.zenmelin.oao.manager.UploadDynamicAction;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager;
import com.zenmelin.wolf.common.monitor.NetworkObserver;

import app.account.AccountSecurityConsumer;
import app.account.AccountState;
import app.account.ThrowableConsumer;
import app.avatar.MetaDataManager;
import app.bag.UserBagManager;
import app.format.FriendManager;
import app.gift.BonusRefreshTrigger;
import app.gift.ErrorIgnoringHandler;
import app.gift.GiftCache;
import app.island2.TagFetchFailureAlt;
import app.island2.TagFetchSuccessAlt;
import app.net.ApiClient;

import appstate.AppStateListener;

import io.reactivex.rxjava3.core.Observable;

import init.Initializer;

import java.util.Map;

import kotlin.Unit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class AppInitializer implements Initializer {

    static {
        // only triggers the initialization of StartupFlag
        int flag = startup.StartupFlag.value;
    }

    public AppStateListener callback;
    public static Context appContext;
    public static AppController appController;

    public long lastUpdateTime;

    public AppInitializer() {

    }

    public static final class ResumeTaskMonitor extends NetworkObserver {

        /**
         * Reacts only to a network that is present and available; losing the network does nothing.
         */
        @Override
        public void onNetworkChanged(NetworkObserver.NetworkState state) {

            if (state == null || !state.available) {
                return;
            }

            // The server refreshes run only with a non-empty login token, while the wifi upload
            // below is not gated on it.
            if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                UpdateManager.InstanceHolder.instance.checkForUpdate();

                NoticeManager.getInstance().refresh();

                Map<?, ?> tags = TagManager.INSTANCE.getTags();
                // The story menu is fetched only when no tags are cached yet.
                if (tags == null || tags.isEmpty()) {
                    TagManager.INSTANCE.fetchStoryMenu(true).subscribe(TagListLoadedLogger.INSTANCE, TagListErrorLogger.INSTANCE);
                }

                // Island tags are refreshed only when they were loaded before, so a first load is
                // not triggered here.
                if (IslandTagManager.INSTANCE.isLoaded()) {
                    IslandTagManager.INSTANCE.updateFromServer(true).subscribeOn(Schedulers.io()).subscribe(TagFetchSuccessAlt.INSTANCE, TagFetchFailureAlt.INSTANCE);
                }

                UserBagManager.INSTANCE.syncBagPack(null);

                //重连成功后自动请求朋友
                FriendManager.INSTANCE.refresh();

                MetaDataManager.INSTANCE.startFetch();

                AccountState state1 = AccountState.INSTANCE;
                ApiClient.getApiService().getAccountSecuritySwitch().subscribeOn(Schedulers.io()).subscribe(AccountSecurityConsumer.INSTANCE, ThrowableConsumer.INSTANCE);

                // Waits for both gift loads and emits true for each pair; the last argument delays
                // an error from one source until the other finishes, and then bonuses refresh.
                Observable.zip(GiftCache.INSTANCE.loadAmuseInfos(), GiftCache.INSTANCE.loadPresentGifts(), (x, y) -> true, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe(BonusRefreshTrigger.INSTANCE, ErrorIgnoringHandler.INSTANCE);
            }

            // Reads the user's stored dynamics on the io scheduler, collects them into one list,
            // and handles the upload result on the main thread.
            if (state.wifi) {
                PersonalDynamicManager manager = PersonalDynamicManager.InstanceHolder.instance;
                DBCenter.getDatabase().getConversationDao().observePersonalDynamics(UserSession.getInstance().getUserId())
                        .flatMapPublisher(new ListToObservableMapper(manager)).toList().flatMap(new ListTransformer(manager))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UploadDynamicAction(manager), new ErrorLogger(manager));
            }
        }

    }

    public final static class DefaultCallback implements AppStateListener {}
}
