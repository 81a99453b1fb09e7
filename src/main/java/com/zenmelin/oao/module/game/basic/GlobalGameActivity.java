/*
 * Base screen for game rooms that gets its room id from the subclass through getRoomInfo and
 * closes early when that id is empty. setupWindow checks the id before anything else, while
 * onCreate points the follow-popup manager at the room and onContentChanged builds the gift and
 * effect overlay over the layout. The overlay follows the screen's pause, resume and release.
 * releaseResources also clears report and follow state and lowers the session's active count.
 * initView starts the live service once, while its running flag stays set.
 */
package com.zenmelin.oao.module.game.basic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.base.TitleBarMVPActivity;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.manager.SessionManager;
import com.zenmelin.oao.manager.UserReportChecker;
import com.zenmelin.oao.service.LiveService;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.SdkInitializer;
import com.zenmelin.wolf.common.protocol.Home;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Room;

import app.live.room.GameActivity;
import app.dialog5.VillageBanDialog;
import app.gift.AppEffectHelper;
import app.gift.GiftReceiveCallback;
import app.chat.message.LiveServiceManager;
import app.base2.LifecycleView;
import app.notice.FollowPopupManager;
import report.ScriptRoomError;
import app.ui3.GameViewCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GlobalGameActivity<P extends LifecycleView> extends
        TitleBarMVPActivity<P> implements GameViewCallbacks, GameActivity,
                GiftReceiveCallback {

    /**
     * Created in onContentChanged and null before that, which is why the user-enter, pause, resume
     * and release paths check for null first.
     */
    public AppEffectHelper gameOverlay;

    @Override
    public boolean isChatPage() {
        return true;
    }

    @Override
    public void releaseResources() {
        // Release order is overlay first, then the shared caches, then the base class.
        if (gameOverlay != null) {
            gameOverlay.release();
        }
        clearCaches();
        super.releaseResources();
    }

    /**
     * The two branches differ only in the text of the reported error, so a report shows whether
     * the screen was rebuilt from saved state or started fresh without a room. An empty or null id
     * ends with finish() and false; otherwise the base setup runs and true is returned.
     */
    @Override
    public boolean setupWindow(Bundle savedInstanceState) {
        // leave when there is no room info, whether restored after recycling or newly started
        if (savedInstanceState != null) {
            final String cached = getRoomInfo();
            if (TextUtils.isEmpty(cached)) {
                // The memory snapshot is added to the error text so the report shows how much
                // memory was free when the room info was missing.
                final String memory = getMemoryUsage();
                final ScriptRoomError throwable = new ScriptRoomError(
                        "game room rebuild due to recycle " + memory);
                SdkInitializer.reportException(this, throwable);
                showToast("房间连接异常,请稍候重试！");
                final AgoraLiveManager manager = AgoraLiveManager.getInstance();
                manager.reset(true);
                finish();
                return false;
            }
        } else {
            final String cached = getRoomInfo();
            if (TextUtils.isEmpty(cached)) {
                final String memory = getMemoryUsage();
                final ScriptRoomError throwable = new ScriptRoomError(
                        "game room rebuild due to empty room info " + memory);
                SdkInitializer.reportException(this, throwable);
                showToast("房间连接异常,请稍候重试！");
                final AgoraLiveManager manager = AgoraLiveManager.getInstance();
                manager.reset(true);
                finish();
                return false;
            }
        }

        // the saved state is not passed on to the base class
        super.setupWindow(null);

        return true;
    }

    @Override
    public void onGiftReceived(Item.SGiftReceive e) {

    }

    @Override
    public final void onUserEnter(Home.SUserEnter e) {
        if (gameOverlay != null) {
            gameOverlay.onUserEnter(e);
        }
    }

    @Override
    public void onMakefun(Item.SMakefun e) {

    }

    @Override
    public void onJoinRoom(Room.SJoinRoom e) {

    }

    /**
     * A failure clearing the report-checker cache is caught, so FollowPopupManager.unregister
     * still runs. The screen is then no longer counted as a room screen in use.
     */
    public void clearCaches() {
        try {
            UserReportChecker.INSTANCE.getCache().clear();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        FollowPopupManager.INSTANCE.unregister();
        SessionManager.INSTANCE.setActiveCount(SessionManager.INSTANCE.getActiveCount() - 1);
    }

    @Override
    public final void onDone() {

    }

    /**
     * Builds one bracketed line of memory figures for error reports. System totals are in bytes
     * and are divided by 1024*1024, so 4294967296 prints as total=4096MB. PSS figures are in
     * kilobytes and are divided by 1024, so 204800 prints as pss=200MB. Integer division drops
     * fractions, and any exception returns the fixed unavailable text instead of throwing.
     */
    public final String getMemoryUsage() {
        try {
            final ActivityManager activityManager = (ActivityManager)
                        getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo systemMemory =
                    new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(systemMemory);

            final int processId = android.os.Process.myPid();
            final Debug.MemoryInfo[] processMemory = activityManager
                    .getProcessMemoryInfo(new int[]{processId});
            // A null or empty result leaves the PSS fields out of the line.
            final Debug.MemoryInfo processMemoryInfo = (processMemory != null)
                    && (processMemory.length > 0) ? processMemory[0] : null;

            final Runtime runtime = Runtime.getRuntime();
            // Heap in use is allocated minus free: a 64MB heap with 16MB free gives 48, printed
            // with a 256MB limit as javaHeap=48/256MB.
            final long used = runtime.totalMemory() - runtime.freeMemory();
            final long javaMax = runtime.maxMemory();

            final StringBuilder sb = new StringBuilder();
            sb.append("[memory:");
            sb.append("total=").append(systemMemory.totalMem / (1024 * 1024)).append("MB");
            sb.append(" avail=").append(systemMemory.availMem / (1024 * 1024)).append("MB");
            sb.append(" threshold=").append(systemMemory.threshold / (1024 * 1024)).append("MB");
            sb.append(" low=").append(systemMemory.lowMemory);
            if (processMemoryInfo != null) {
                sb.append(" pss=").append(processMemoryInfo.getTotalPss() / 1024).append("MB");
                sb.append(" nativePss=").append(processMemoryInfo.nativePss / 1024).append("MB");
                sb.append(" dalvikPss=").append(processMemoryInfo.dalvikPss / 1024).append("MB");
            }
            sb.append(" javaHeap=").append(used / (1024 * 1024)).append("/")
                    .append(javaMax / (1024 * 1024)).append("MB");
            sb.append("]");
            return sb.toString();
        } catch (Exception e) {
            return "[memory:unavailable]";
        }
    }

    /**
     * The running flag is set before startService, so a second call skips the start. If starting
     * throws, the flag is cleared again so a later call can retry.
     */
    @Override
    public final void initView() {
        SessionManager.INSTANCE.setInitialized(false);
        final LiveServiceManager serviceManager = LiveServiceManager.Companion
                .getInstance2();
        if (!serviceManager.getRunning()) {
            try {
                serviceManager.setRunning(true);
                final Intent serviceIntent = new Intent(this, LiveService.class);
                startService(serviceIntent);
            } catch (Exception e) {
                serviceManager.setRunning(false);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSystemMessage(Room.SSystemMessageCommon s) {

    }


    /**
     * Uses the effectLayout container, or the window's content root when the layout has none. The
     * overlay takes its room id from getRoomInfo and gets this screen as its gift listener.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewGroup overlay = findViewById(R.id.effectLayout);
        if (overlay == null) {
            overlay = findViewById(android.R.id.content);
        }
        final AppEffectHelper.Builder builder = new AppEffectHelper.Builder();
        builder.setRoomNo(getRoomInfo());
        gameOverlay = builder.build(overlay);
        gameOverlay.registerHandler();
        gameOverlay.setGiftListener(this);
    }

    /**
     * EventBus throws when a subscriber registers twice, and the manager is a single shared
     * instance, so registration is skipped when it is already on the bus. A null room id is stored
     * as an empty string.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String roomId = getRoomInfo();
        final EventBus bus = EventBus.getDefault();
        final FollowPopupManager target = FollowPopupManager.INSTANCE;
        if (!bus.isRegistered(target)) {
            EventBus.getDefault().register(target);
        }
        FollowPopupManager.INSTANCE.setEnabled(true);
        FollowPopupManager.INSTANCE.setRoomId(roomId == null ? "" : roomId);
    }


    /**
     * Sticky, so a punishment posted before this screen subscribed is still delivered. Removing it
     * at once stops a later registration from receiving it again. The dialog needs more than 200
     * ms left: with end time 10000 and current time 9900, only 100 ms remain and nothing shows,
     * while at 9000 the 1000 ms left shows it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainGameScorePunishEvent(final Home.SScorePunish e) {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(e);
        // show the dialog only while the punishment still lasts
        final long ms = e.getEndTime() -
            AppController.get().getSystemCurrentTime();
        if (ms > 200L && !isFinishing()) {
            final String msg = e.hasContent() ? e.getContent() : "检测到你最近有扣分行为";
            final VillageBanDialog dialog =
                    new VillageBanDialog(this, msg, e.getEndTime());
            dialog.showDialog();
        }
    }

    /**
     * The overlay pauses before the base class does; onResume mirrors this by resuming it after
     * the base class.
     */
    @Override
    public void onPause() {
        if (gameOverlay != null) {
            gameOverlay.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameOverlay != null) {
            gameOverlay.resume();
        }
    }

    @Override
    public final void onGameEnd() {

    }

    @Override
    public final void onDiamondRecharge(Home.SDiamondRecharge e) {
        final String currency = e.getCurrency();
        AppHelper.updateLootBalance(e.getBlance(), currency);
    }

    /**
     * Null or empty counts as no room, so setupWindow finishes the screen and onCreate stores an
     * empty id.
     */
    public abstract String getRoomInfo();
}
