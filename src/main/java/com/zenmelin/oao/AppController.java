/*
 * Sets up process-wide state when the application starts, and then serves as a shared handle to
 * it. onCreate first publishes this instance and its context through static fields on
 * AppInitializer. It then builds the preference stores and configures analytics and push. The
 * larger block of logging, toast, screen, alarm, network, notification-channel and SVGA setup runs
 * only in the main process. The remaining methods keep a server clock offset in the AppInitializer
 * held by mHanlder, and add or remove listeners on the socket client held by SocketConnector; they
 * do nothing while that client is null.
 */
package com.zenmelin.oao;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatDelegate;

import app.request.ResultCallback;
import app.request.LoginCallback;

import com.bumptech.glide.request.target.ViewTarget;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.lanlavo.manager.AlarmTask;
import com.zenmelin.oao.util.NetworkErrorHandler;
import com.zenmelin.oao.util.PoolThreadFactory;
import com.zenmelin.oao.util.SdkInitializer;
import com.zenmelin.oao.util.SocketConnector;
import com.zenmelin.wolf.common.communication.netty.ScreenStatus;
import com.zenmelin.wolf.common.monitor.NetworkMonitor;
import com.opensource.svgaplayer.SVGAParser;
import com.plugin.live.RTCLiveEngine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import appstate.AppStateListener;

import app.chat.im.ImManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.AppInitializer;
import app.core.AppInitializer2;
import app.core.AppForegroundTracker;
import app.core.FlagConstants;
import app.core.PushActionHandler;

import logger.LogFormatter;
import logger.LogHub;
import logger.LogAdapter;
import logger.LogAdapterRegistry;
import logger.LogConfig;

import app.util2.LogUtils;
import app.util2.CacheManager;
import app.util2.PreferenceHelper;
import app.util2.SvgaAnimationHelper;
import app.util2.SvgaMemoryCache;
import app.util2.ToastUtil;

import app.net.ConnectionListener;
import app.net.ResponseCallback;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import channel.NotificationChannelHelper;

import app.server.ServerConfigManager;
import app.common.res.ResourceHelper;
import app.rtc.EventDispatcher;
import push.PushManager;

@Keep
public class AppController extends Application {
    /**
     * Set once in onCreate and holds the clock offset and the app state callback, so every method
     * that reads it throws NullPointerException if called before onCreate.
     */
    private AppInitializer mHanlder;
    public static AppController get() {
        return AppInitializer.appController;
    }

    public static Context getContext() {
        return AppInitializer.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static handles are assigned before any other step because later lines in this method
        // read AppInitializer.appController and appContext rather than this.
        AppInitializer initializer = new AppInitializer();
        mHanlder = initializer;
        AppInitializer.appController = this;
        AppInitializer.appContext = this.getApplicationContext();

        // Glide rejects a custom tag id once a ViewTarget has been created, so this call has to
        // come before any image loading.
        ViewTarget.setTagId(R.id.glide_tag);
        // 切换到日间模式并通知已有的界面
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Context applicationContext = AppInitializer.appContext.getApplicationContext();
        // These file names are the storage keys; renaming them starts from empty preferences.
        // prefsSecond must exist before the consent read below.
        ProfileStorageUtil.prefs = new PreferenceHelper(applicationContext, "wolf_normal");
        ProfileStorageUtil.prefsSecond = new PreferenceHelper(applicationContext, "wolf_keep");
        Context appContext = AppInitializer.appContext;
        // ResourceHelper resolves resources by name elsewhere (for example getStringId in
        // BaseActivity), so these three statics must be filled before any screen asks it for an
        // id.
        ResourceHelper.context = appContext.getApplicationContext();
        ResourceHelper.resources = appContext.getApplicationContext().getResources();
        ResourceHelper.packageName = appContext.getPackageName();
        new Handler(Looper.getMainLooper());

        // As declared here isLocalEnv returns FALSE, so this block runs in every process; a
        // subclass overriding it to return true would skip analytics and push setup.
        if (!AppInitializer.appController.isLocalEnv()) {
            new AppInitializer2();
            Boolean debug = FlagConstants.TRUE_FLAG;
            // The same flag value is stored on SdkInitializer.initState and switches UMConfigure
            // logging, so both follow it.
            UMConfigure.setLogEnabled(SdkInitializer.initState.developmentDevice = debug);
            UMConfigure.setEncryptEnabled(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // Consent is read from the second store, and a missing key counts as not agreed.
            // SdkInitializer receives the answer either way, while AppInitializer2 initialisation
            // runs only after the user has agreed.
            boolean canCollectPrivacyInfo = ProfileStorageUtil.prefsSecond.getBoolean("agree_app_protocol", false);
            SdkInitializer.initSdks(getApplicationContext(), canCollectPrivacyInfo);
            if (canCollectPrivacyInfo) {
                AppInitializer2.Companion.init(this, true);
            }
            PushActionHandler clickHandler = new PushActionHandler();
            Object[] args = new Object[0];
            PushManager.log("push service set notification click handler", args);
            // The click handler is attached only if PushManager already holds a push agent;
            // otherwise it is dropped and not retried here.
            PushAgent pushAgent = PushManager.pushAgent;
            if (pushAgent != null) {
                pushAgent.setNotificationClickHandler(clickHandler);
            }
        }

        // Everything below runs only in the main process, so other processes of the app register
        // no receivers, lifecycle callbacks or thread pools.
        if (ImManager.isMainProcess(this)) {
            Boolean debug = FlagConstants.TRUE_FLAG;
            boolean logEnabled = debug;
            LogUtils.TAG = "lrs";
            LogUtils.enabled = logEnabled;

            LogAdapterRegistry registry = LogHub.registry;
            // Clearing first leaves the registry with exactly the one adapter built below, even if
            // adapters had been added earlier.
            registry.adapters.clear();
            LogConfig.Builder builder = new LogConfig.Builder();
            builder.tag = LogUtils.TAG;
            builder.methodOffset = 1;
            builder.methodCount = 1;
            // A builder that already carries a formatter keeps it; only a missing one gets the
            // default LogFormatter.
            if (builder.formatter == null) {
                builder.formatter = new LogFormatter();
            }
            LogConfig config = new LogConfig(builder);
            LogAdapter adapter = new LogAdapter(config);
            registry.adapters.add(adapter);

            // 设置错误处理器
            RxJavaPlugins.setErrorHandler(new NetworkErrorHandler());

            // 初始化提示
            Context toastContext = AppInitializer.appContext;
            // With isLocalEnv returning FALSE this sets forceHook to false.
            ToastUtil.forceHook = AppInitializer.appController.isLocalEnv();
            ToastUtil.getInstance();
            ToastUtil.layoutResId = -1;
            ToastUtil.context = toastContext.getApplicationContext();

            boolean serverDebug = debug;
            // Mode 0 is MODE_PRIVATE; server configuration lives in its own file, separate from
            // the two PreferenceHelper stores.
            ServerConfigManager.prefs = getApplicationContext().getSharedPreferences("server_fetch_data", 0);
            ServerConfigManager.debugMode = serverDebug;

            CacheManager.getInstance().initDirectories(AppInitializer.appContext, null);

            // 初始化休眠状态
            Context screenContext = AppInitializer.appContext;
            if (ScreenStatus.instance == null) {
                ScreenStatus.instance = new ScreenStatus();
            }
            Context receiverContext = screenContext.getApplicationContext();
            // SCREEN_ON and SCREEN_OFF are only delivered to receivers registered at runtime,
            // which is why this receiver is registered here on the application context rather than
            // declared in the manifest.
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.SCREEN_OFF");
            receiverContext.registerReceiver(ScreenStatus.instance, screenFilter);

            Context alarmContext = ResourceHelper.context;
            IntentFilter alarmFilter = new IntentFilter();
            // The action string is the receiver's own class name; any broadcast sent with this
            // action reaches AlarmTask.INSTANCE, and enabled is switched on only after the
            // registration.
            alarmFilter.addAction("com.zenmelin.oao.module.lanlavo.manager.AlarmTask");
            alarmContext.registerReceiver(AlarmTask.INSTANCE, alarmFilter);
            AlarmTask.enabled = true;

            // The tracker is a lazily created singleton; registering it here lets it see every
            // activity created after this point, including the first screen.
            AppForegroundTracker tracker = AppForegroundTracker.instance;
            if (tracker == null) {
                tracker = new AppForegroundTracker();
                AppForegroundTracker.instance = tracker;
            }
            registerActivityLifecycleCallbacks(tracker);

            // 初始化网络状态广播接收器
            NetworkMonitor.getInstance().initialise(AppInitializer.appContext);
            // initialise must have run before requireInitialised and addObserver;
            // ResumeTaskMonitor then receives the network changes that the notifier reports.
            NetworkMonitor monitor = NetworkMonitor.getInstance();
            AppInitializer.ResumeTaskMonitor observer = new AppInitializer.ResumeTaskMonitor();
            monitor.requireInitialised();
            monitor.notifier.addObserver(observer);

            // 设置初始监听器
            initializer.callback = new AppInitializer.DefaultCallback();

            // 渠道
            Context channelContext = AppInitializer.appContext;
            // NotificationChannel exists only from API 26; on older devices no channel is created,
            // and notifications there need none.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = NotificationChannelHelper.createChannel();
                NotificationChannelHelper.configure(channel);
                ((NotificationManager) channelContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            }

            // SVGA 解析器与解码线程池
            Context svgaContext = AppInitializer.appContext;
            SVGAParser.Companion companion = SVGAParser.Companion;
            // shareParser returns the shared SVGA parser, so initialising it with the application
            // context here configures the instance used by later SVGA loads.
            SVGAParser parser = companion.shareParser();
            Context parserContext = svgaContext.getApplicationContext();
            parser.init(parserContext);
            // Twice the core count, capped at 6: 2 cores give 4 threads, and 4 or more cores give
            // 6. Core and maximum sizes are equal, so the pool never grows past this.
            int poolSize = Math.min(Runtime.getRuntime().availableProcessors() * 2, 6);
            PoolThreadFactory threadFactory = new PoolThreadFactory(3);
            // With every thread busy and 8 tasks queued, CallerRunsPolicy runs the next decode on
            // the submitting thread instead of rejecting it, so that caller slows down but no
            // animation is lost.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(8), threadFactory, new ThreadPoolExecutor.CallerRunsPolicy());
            LogUtils.debugMessage("\u521b\u5efaSVGA\u89e3\u7801\u7ebf\u7a0b\u6c60: \u6838\u5fc3\u7ebf\u7a0b=" + poolSize
                    + ", \u961f\u5217\u5bb9\u91cf=8, \u62d2\u7edd\u7b56\u7565=CallerRunsPolicy");
            // The same executor goes to SvgaAnimationHelper and to SVGAParser, so both share one
            // bounded set of decode threads.
            SvgaAnimationHelper.executor = executor;
            companion.setThreadPoolExecutor(executor);
            // maxMemory is in bytes; dividing by 1024 and then by 8 gives one eighth of the heap
            // limit in KiB. For example, a 256 MiB limit gives 262144 / 8 = 32768.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            SvgaAnimationHelper.cache = new SvgaMemoryCache(cacheSize);

            // Because isLocalEnv returns FALSE here, the RTC logger is enabled.
            RTCLiveEngine.enableLogger(!AppInitializer.appController.isLocalEnv());
            // EventDispatcher gets the same AppInitializer as mHanlder, so it sees the clock
            // offset and callback set through this class.
            EventDispatcher.appInitializer = initializer;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns FALSE as declared here; onCreate, ToastUtil.forceHook and the RTC logger switch all
     * read it through AppInitializer.appController.
     */
    public Boolean isLocalEnv() {
        return Boolean.FALSE;
    }

    /**
     * Local time shifted by the offset stored by setCsDiffTime: a local 1,000,000 ms with an
     * offset of -2,500 gives 997,500.
     */
    public long getSystemCurrentTime() {
        return System.currentTimeMillis() + mHanlder.lastUpdateTime;
    }

    /**
     * The offset given here is what getSystemCurrentTime adds to local time. ImManager's
     * createdTime is stamped with the shifted time, while lastActivityTime takes raw local time.
     */
    public void setCsDiffTime(long time) {
        mHanlder.lastUpdateTime = time;
        ImManager imManager = ImManager.InstanceHolder.instance;
        imManager.createdTime = System.currentTimeMillis() + mHanlder.lastUpdateTime;
        imManager.lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Listeners go into a lazily created CopyOnWriteArrayList, so a thread iterating it works on a
     * snapshot. The same listener added twice is stored twice. While no socket client exists, the
     * listener is silently dropped, so it must be added after the client is created.
     */
    public void addOnConnectChangedListener(LoginCallback listener) {
        ConnectionListener client = SocketConnector.Holder.INSTANCE.client;
        if (client != null) {
            if (client.stateListeners == null) {
                client.stateListeners = new CopyOnWriteArrayList<>();
            }
            client.stateListeners.add(listener);
        }
    }

    public void removeOnConnectChangedListener(LoginCallback listener) {
        ConnectionListener client = SocketConnector.Holder.INSTANCE.client;
        if (client != null) {
            CopyOnWriteArrayList<LoginCallback> listeners = client.stateListeners;
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Follows the same rules as addOnConnectChangedListener, for the delay list: created lazily,
     * duplicates kept, and the listener dropped while the client is null.
     */
    public void addOnServerReceivedOvertimeListener(ResultCallback listener) {
        ConnectionListener client = SocketConnector.Holder.INSTANCE.client;
        if (client != null) {
            if (client.delayListeners == null) {
                client.delayListeners = new CopyOnWriteArrayList<>();
            }
            client.delayListeners.add(listener);
        }
    }

    public void removeOnServerReceivedOvertimeListener(ResultCallback listener) {
        ConnectionListener client = SocketConnector.Holder.INSTANCE.client;
        if (client != null) {
            CopyOnWriteArrayList<ResultCallback> listeners = client.delayListeners;
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Unlike the other two lists, response callbacks are de-duplicated: indexOf compares with
     * equals, so a callback already present is not added again.
     */
    public void registerChannelResponseHandler(ResponseCallback callback) {
        ConnectionListener client = SocketConnector.Holder.INSTANCE.client;
        if (client != null) {
            if (client.responseCallbacks == null) {
                client.responseCallbacks = new CopyOnWriteArrayList<>();
            }
            if (client.responseCallbacks.indexOf(callback) == -1) {
                client.responseCallbacks.add(callback);
            }
        }
    }

    /**
     * remove deletes one occurrence and does nothing when the list was never created or the
     * callback is absent.
     */
    public void unregisterChannelResponseHandler(ResponseCallback callback) {
        ConnectionListener client = SocketConnector.Holder.INSTANCE.client;
        if (client != null) {
            CopyOnWriteArrayList<ResponseCallback> handlers = client.responseCallbacks;
            if (handlers != null) {
                handlers.remove(callback);
            }
        }
    }

    /**
     * Empties the list but keeps it, so later registrations reuse the same CopyOnWriteArrayList.
     */
    public void clearChannelResponseHandler() {
        ConnectionListener client = SocketConnector.Holder.INSTANCE.client;
        if (client != null) {
            CopyOnWriteArrayList<ResponseCallback> handlers = client.responseCallbacks;
            if (handlers != null && handlers.size() > 0) {
                handlers.clear();
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Context appContext = AppInitializer.appContext;
    }

    /**
     * Replaces the DefaultCallback installed in onCreate; calling it before onCreate throws
     * NullPointerException because mHanlder is still null.
     */
    public void setAppStateListener(AppStateListener callback) {
        mHanlder.callback = callback;
    }

    public AppStateListener getAppStateListener() {
        return mHanlder.callback;
    }
}
