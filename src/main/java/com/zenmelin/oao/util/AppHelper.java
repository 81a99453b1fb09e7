/*
 * Static helpers for the app: number and label formatting, a countdown stream, clipboard, URL
 * encoding, view backgrounds, scroll checks, and wallet balance updates that post EventBus events.
 * The three logout methods and exitApp follow one pattern. They clear the session, caches, the
 * Netty connection, the room, IM and RTC singletons, and finish the activity stack. Then they
 * either open the launcher or kill the process. In each logout method the user id is read before
 * UserSession.clear(), since clearing drops it. updateLootBalances feeds each loot through
 * updateLootBalance, which routes to setCurrencyValue or setCharmValue.
 */
package com.zenmelin.oao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.http.result.ServerLoot;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.SessionManager;
import com.zenmelin.oao.manager.SoupStore;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.gifts.result.GiftBonusStat;
import com.zenmelin.oao.module.splash.LauncherActivity;
import com.zenmelin.oao.module.lanlavo.manager.AlarmTask;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.communication.netty.ScreenStatus;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.Oao;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.bag.UserBagManager;
import app.server.ServerConfigManager;
import app.enjoy.TalroToCache;
import app.event2.CoinChangedEvent;
import app.event2.CoinUpdateEvent;
import app.event2.LogoutEvent;
import app.format.FriendManager;
import app.gift.GiftCache;
import app.chat.im.ImManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import app.notice.FollowPopupManager;
import app.notice.NotificationManager2;
import push.PushManager;
import app.common.res.ResourceHelper;
import app.room.RoomSessionManager;
import app.rtc.engine.RtcEngine2;
import app.live.room.SongManager;
import app.util2.CacheManager;
import app.util2.LogUtils;
import app.util2.ToastUtil;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class AppHelper {

    /**
     * Clamps into 0..999999999 so the string is never negative or longer than nine digits, e.g. -5
     * gives "0" and 1234567890 gives "999999999".
     */
    public static String clampToNineDigits(int value) {
        if (value < 0) return "0";
        if (value > 999_999_999) return "999999999";
        return String.valueOf(value);
    }

    /**
     * Emits total, total-1, …, 0 on the Android main thread: the first value at once, then one per
     * second, so 3 yields 3, 2, 1, 0 over about three seconds.
     */
    public static Observable<Integer> countdownObservable(int countdownSeconds) {
        // A negative count is treated as 0, which still emits a single 0 and then completes.
        int total = Math.max(0, countdownSeconds);
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(total + 1)
                .map(elapsed -> total - elapsed.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Releases connections and resources, finishes all activities and kills the process.
     */
    public static void exitApp() {
        LogUtils.debug("应用被彻底干掉了");

        AppController.getContext();
        ToastUtil.getInstance();
        Toast toast = ToastUtil.toast;
        if (toast != null) {
            toast.cancel();
        }
        AppController.get().clearChannelResponseHandler();
        app.chat.im.ImLoginHelper.logout2();
        NettyFacade.disconnect();
        RoomSessionManager.Companion.getInstance().release();

        Context context = AppController.getContext();
        // The receiver reference is nulled after unregistering so a second call skips it;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (ScreenStatus.instance != null) {
            context.getApplicationContext().unregisterReceiver(ScreenStatus.instance);
            ScreenStatus.instance = null;
        }
        // The enabled flag guards the alarm receiver the same way, and is set to false afterwards
        // whether or not it was set.
        if (AlarmTask.enabled) {
            ResourceHelper.context.unregisterReceiver(AlarmTask.INSTANCE);
        }
        AlarmTask.enabled = false;
        FollowPopupManager.INSTANCE.dismissAll();

        NotificationManager2.INSTANCE.dispose();
        SessionManager.INSTANCE.setActiveCount(0);
        SongManager.INSTANCE.reset();

        // The manager is destroyed first, then its engine, and the field is nulled so later users
        // of the singleton find no engine.
        AgoraLiveManager agoraLiveManager = AgoraLiveManager.getInstance();
        agoraLiveManager.destroy();
        RtcEngine2 rtcEngine = agoraLiveManager.engine;
        if (rtcEngine != null) {
            rtcEngine.destroy();
        }
        agoraLiveManager.engine = null;

        // Finish every activity that is still running
        ActivityStack activityStack = ActivityStack.getInstance();
        // Locked on the stack while iterator.remove() edits its collection. Activities already
        // finishing are skipped and stay in it. BaseActivity instances go through finishActivity()
        // instead of finish().
        synchronized (activityStack) {
            AbstractCollection<Activity> activities = activityStack.activities;
            if (activities != null && !activities.isEmpty()) {
                Iterator<Activity> iterator = activityStack.activities.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (!activity.isFinishing()) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).finishActivity();
                            iterator.remove();
                            continue;
                        }
                        activity.finish();
                        iterator.remove();
                    }
                }
            }
        }
        // Lets the analytics SDK record the process end before the process is killed below.
        MobclickAgent.onKillProcess(AppController.getContext());

        try {
            // The home screen is only brought forward once the server config has loaded; the kill
            // runs either way.
            if (ServerConfigManager.configLoaded) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppController.getContext().startActivity(intent);
            }
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on API 26 with a translucent or floating activity; reflection sets its hidden
     * ActivityInfo orientation to -1, the unspecified value, and lookup failures are only printed.
     */
    public static void resetOrientationOnOreo(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity(activity)) {
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
                activityInfo.screenOrientation = -1;
                field.setAccessible(false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 格式化大数字为友好格式
     * <p>
     * <1000 直接显示，1000–9999 显示 `1.2K`，≥10000 显示 `1.2W`
     */
    public static String formatCompactNumber(long n) {
        // Values are truncated, not rounded: 1299 gives floor(12.99) / 10 = 1.2 → "1.2K".
        // Negatives fall through as plain digits.
        if (n < 1000) return String.valueOf(n);
        if (n < 10000) {
            double v = Math.floor(n / 100.0) / 10.0;
            return String.format(Locale.getDefault(), "%.1f", v) + "K";
        }
        // From 10000 up the unit is ten thousand: 15678 / 1000.0 = 15.678, floor 15, / 10 = 1.5 →
        // "1.5W". The default locale may print a comma as the decimal separator.
        double v = Math.floor(n / 1000.0) / 10.0;
        return String.format(Locale.getDefault(), "%.1f", v) + "W";
    }

    /**
     * 将回答类型枚举转为中文文字
     */
    public static String getAnswerTypeText(Oao.OaoAnswerType type) {
        String answerText;
        // Any type not matched, including null, yields "未知".
        if (type == Oao.OaoAnswerType.OAO_ANSWER_TYPE_YES) {
            answerText = "是";
        } else if (type == Oao.OaoAnswerType.OAO_ANSWER_TYPE_NO) {
            answerText = "不是";
        } else if (type == Oao.OaoAnswerType.OAO_ANSWER_TYPE_YES_AND_NO) {
            answerText = "是又不是";
        } else if (type == Oao.OaoAnswerType.OAO_ANSWER_TYPE_IRRELEVANT) {
            answerText = "无关";
        } else {
            answerText = "未知";
        }
        return answerText;
    }

    public static String formatWan(int n) {
        // Negatives give an empty string; values up to 9999 are printed as plain digits.
        if (n < 0) {
            return "";
        } else if (n <= 9999) {
            return String.format(Locale.getDefault(), "%d", n);
        } else {
            // Truncates to one decimal of ten thousand: 23456 / 1000.0 = 23.456, floor 23, / 10 =
            // 2.3 → "2.3万".
            double number = n / 1000.0;
            number = Math.floor(number) / 10.0;
            return String.format(Locale.getDefault(), "%.1f", number) + "万";
        }
    }

    /**
     * 类型标签
     */
    public static String getTypeLabel(int type) {
        // Types 1 and 2 share one label; any unlisted type gives "".
        switch (type) {
            case 3:
                return "动态";
            case 2:
            case 1:
                return "评论";
            case 4:
                return "歌曲";
            case 5:
                return "汤";
            default:
                return "";
        }
    }

    /**
     * 操作标签
     */
    public static String getActionLabel(int action, int objectType) {
        // Action 2 depends on the object type: type 5 gives "评论", anything else "回复". Unlisted
        // actions such as 3 give "".
        switch (action) {
            case 1:
                return "赞";
            case 2:
                if (objectType == 5) {
                    return "评论";
                }
                return "回复";
            case 4:
                return "打赏";
            default:
                return "";
        }
    }

    /**
     * 拼接 key：组合为 "prod_{userId}"
     *
     * @param userId 用户ID
     * @return 组合后的 key 字符串
     */
    public static String getProdKey(String userId) {
        // A null userId is concatenated as "prod_null".
        return "prod" + "_" + userId;
    }

    /**
     * 获取当前应用的版本名称 (versionName)
     *
     * @return 版本名称字符串
     */
    public static String getAppVersionName() {
        Context context = AppController.getContext();
        PackageManager pm = context.getPackageManager();
        // This default is returned as is if the package lookup throws.
        String versionName = "1.0.0";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断 RecyclerView 是否已经滑到底部
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True once the visible window's bottom reaches the content end: range 2000, extent 800,
        // offset 1200 gives 2000 >= 2000. Content shorter than the view also counts as at the
        // bottom.
        int range = recyclerView.computeVerticalScrollRange();
        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollExtent();
        return offset + extent >= range;
    }

    public static boolean isTranslucentActivity(Activity activity) {
        boolean isTranslucent = false;
        TypedArray typedArray = null;
        try {
            // Reads the platform's internal Window styleable array and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating through reflection; any failure leaves the
            // result false.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowStyleableField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowStyleableField.get(null);
            typedArray = activity.obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            isTranslucent = (Boolean) isTranslucentOrFloatingMethod.invoke(null, typedArray);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The attributes are recycled on every path, including after a reflection failure.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return isTranslucent;
    }

    /**
     * Full user logout: it notifies the server, drops session data and connections, finishes all
     * activities and opens the launcher.
     */
    public static void logout(final Context context) {
        // The logout message needs both a token and an authenticated Netty client. It must go out
        // before UserSession.clear() and NettyFacade.disconnect() below remove them.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken()) && NettyClient.getInstance().authenticated) {
            Auth.CLogout logout = Auth.CLogout.newBuilder().setAccessToken(UserSession.getInstance().getToken()).build();
            NettyFacade.send(logout, true);
        }

        EventBus eventBus = EventBus.getDefault();
        // Sticky events are dropped before LogoutEvent is posted, so subscribers that register
        // later don't receive pre-logout state.
        eventBus.removeAllStickyEvents();

        LogoutEvent logoutEvent = new LogoutEvent();
        EventBus.getDefault().post(logoutEvent);

        SoupStore.StoreHolder holder = SoupStore.INSTANCE.getHolder();
        holder.setCommonStore(null);
        holder.setPrivateStore(null);

        // 清除别名 alias
        String prodKey = getProdKey(UserSession.getInstance().getUserId());
        // The alias is built from the user id, which is still set here because UserSession.clear()
        // runs later.
        PushManager.deleteAlias(prodKey);

        ProfileStorageUtil.resetPrefs();
        MobclickAgent.onProfileSignOff();
        AppController.get().clearChannelResponseHandler();

        // 注销后清除缓存
        CacheManager.getInstance().clearCache(AppController.getContext(), UserSession.getInstance().getUserId());

        UserSession.getInstance().clear();
        NettyFacade.disconnect();
        RoomSessionManager.Companion.getInstance().release();

        app.chat.im.ImLoginHelper.logout2();

        ServerConfigManager.resetConfig();

        FollowPopupManager.INSTANCE.dismissAll();

        NotificationManager2.INSTANCE.dispose();
        FriendManager.INSTANCE.getFriendCache().clear();
        // The friend cache and its refresh time are reset together, so the empty cache keeps no
        // earlier timestamp.
        FriendManager.INSTANCE.setLastRefreshTime(0L);
        SongManager.INSTANCE.reset();
        AgoraLiveManager.getInstance().destroy();
        TalroToCache.INSTANCE.clearCache();
        // All activities are finished before the launcher is started below, so the launcher is not
        // among those finished.
        ActivityStack.getInstance().finishAll();
        
        // 启动启动页面
        LauncherActivity.start(context);
        
        // 重置礼物缓存
        Map<String, GiftBonusStat> bonusStats = GiftCache.bonusStats;
        // The static bonus map may be null; it is emptied in place, not replaced.
        if (bonusStats != null) {
            bonusStats.clear();
        }
    }

    /**
     * Same teardown as logout, but it sends no server logout message. Preferences are reset first,
     * and activities are finished before the song, RTC and config resets.
     */
    public static void logoutToLauncher(BaseActivity src) {
        ProfileStorageUtil.resetPrefs();

        EventBus eventBus = EventBus.getDefault();
        eventBus.removeAllStickyEvents();

        // 清除别名 alias
        String prodKey = getProdKey(UserSession.getInstance().getUserId());
        PushManager.deleteAlias(prodKey);

        AppController.get().clearChannelResponseHandler();

        // 注销后清除缓存
        CacheManager.getInstance().clearCache(AppController.getContext(), UserSession.getInstance().getUserId());

        UserSession.getInstance().clear();
        NettyFacade.disconnect();
        RoomSessionManager.Companion.getInstance().release();

        app.chat.im.ImLoginHelper.logout2();

        ActivityStack.getInstance().finishAll();
        SongManager.INSTANCE.reset();
        AgoraLiveManager.getInstance().destroy();

        ServerConfigManager.resetConfig();

        FollowPopupManager.INSTANCE.dismissAll();

        NotificationManager2.INSTANCE.dispose();
        FriendManager.INSTANCE.getFriendCache().clear();
        FriendManager.INSTANCE.setLastRefreshTime(0L);

        MobclickAgent.onProfileSignOff();

        LogoutEvent logoutEvent = new LogoutEvent();
        EventBus.getDefault().post(logoutEvent);

        SoupStore.StoreHolder holder = SoupStore.INSTANCE.getHolder();
        holder.setCommonStore(null);
        holder.setPrivateStore(null);

        TalroToCache.INSTANCE.clearCache();
        LauncherActivity.start(src);
        
        // 重置礼物缓存
        Map<String, GiftBonusStat> bonusStats = GiftCache.bonusStats;
        if (bonusStats != null) {
            bonusStats.clear();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        // Gets the clipboard service from the application context; the clip label is fixed and
        // only the text varies.
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text copy", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Same teardown as logoutToLauncher, but the push alias is not deleted here.
     */
    public static void logoutAndRelaunch(BaseActivity src) {
        ProfileStorageUtil.resetPrefs();

        EventBus eventBus = EventBus.getDefault();
        eventBus.removeAllStickyEvents();

        LogoutEvent logoutEvent = new LogoutEvent();
        EventBus.getDefault().post(logoutEvent);

        SoupStore.StoreHolder holder = SoupStore.INSTANCE.getHolder();
        holder.setCommonStore(null);
        holder.setPrivateStore(null);

        AppController.get().clearChannelResponseHandler();

        // 注销后清除缓存
        CacheManager.getInstance().clearCache(AppController.getContext(), UserSession.getInstance().getUserId());

        UserSession.getInstance().clear();
        NettyFacade.disconnect();
        RoomSessionManager.Companion.getInstance().release();

        app.chat.im.ImLoginHelper.logout2();

        ActivityStack.getInstance().finishAll();
        ServerConfigManager.resetConfig();

        FollowPopupManager.INSTANCE.dismissAll();

        NotificationManager2.INSTANCE.dispose();
        FriendManager.INSTANCE.getFriendCache().clear();
        FriendManager.INSTANCE.setLastRefreshTime(0L);
        SongManager.INSTANCE.reset();
        AgoraLiveManager.getInstance().destroy();
        TalroToCache.INSTANCE.clearCache();

        MobclickAgent.onProfileSignOff();

        LauncherActivity.start(src);
        
        // 重置礼物缓存
        Map<String, GiftBonusStat> bonusStats = GiftCache.bonusStats;
        if (bonusStats != null) {
            bonusStats.clear();
        }
    }

    /**
     * 根据 bitmap 是否带有 NinePatch chunk 设置不同的背景
     */
    @SuppressLint("DefaultLocale")
    public static void setNinePatchBackground(View view, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        // A bitmap with a valid nine-patch chunk gets a stretchable NinePatchDrawable with empty
        // padding; any other bitmap is drawn as a plain BitmapDrawable.
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            NinePatchDrawable drawable = new NinePatchDrawable(view.getResources(), bitmap, chunk, new Rect(), null);
            LogUtils.debugWithTag("with patch chunk", "setNineImagePatchNoneRect");
            view.setBackground(drawable);
        } else {
            LogUtils.debugWithTag("no patch chunk", "setNineImagePatchNoneRect");
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /**
     * UTF-8 URL 编码，空串或编码失败时返回 ""
     */
    public static String urlEncode(String text) {
        String result = "";
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Form encoding turns spaces into "+" and percent-escapes reserved characters, e.g. "a
            // b&c" becomes "a+b%26c"; null input also returns "".
            result = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 更新魅力值
     */
    public static void setCharmValue(int purchaseCharm) {
        UserSession.getInstance();

        // Overwrites the gem value with the given amount rather than adding to it, then posts
        // CoinUpdateEvent so listeners refresh.
        UserBagManager.INSTANCE.getBagData().setGem(purchaseCharm);
        CoinUpdateEvent event = new CoinUpdateEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 更新流通币
     */
    public static void setCurrencyValue(int purchaseMoney) {
        UserSession.getInstance();

        // Overwrites the coin value, then posts CoinChangedEvent, which is a different event class
        // from the one setCharmValue posts.
        UserBagManager.INSTANCE.getBagData().setCoin(purchaseMoney);
        CoinChangedEvent event = new CoinChangedEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 按战利品 id 更新对应余额
     */
    public static boolean updateLootBalance(int amount, String lootId) {
        // Only ids "10001" (coin setter) and "10000" (gem setter) are handled; any other id, or
        // null, changes nothing and returns false.
        if ("10001".equals(lootId)) {
            setCurrencyValue(amount);
            return true;
        } else if ("10000".equals(lootId)) {
            setCharmValue(amount);
            return true;
        }
        return false;
    }

    /**
     * 批量更新战利品余额
     */
    public static boolean updateLootBalances(List<ServerLoot> loots) {
        // A null or empty list returns false and posts no events.
        if (loots == null || loots.size() == 0) return false;

        boolean hasChanged = false;
        for (ServerLoot loot : loots) {
            // Passes afterAmount, so each balance is set, not added to, and every item is
            // processed even after a match. E.g. ids "10001" at 500 and "10002" at 3: coin becomes
            // 500, the second is skipped, and the result is true.
            if (updateLootBalance(loot.afterAmount, loot.id)) {
                hasChanged = true;
            }
        }
        return hasChanged;
    }

}
