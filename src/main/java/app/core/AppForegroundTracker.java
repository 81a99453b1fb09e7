/*
 * Tracks activity lifecycle callbacks to tell when the app moves between foreground and
 * background, suspending or resuming the NettyClient connection at those points. A count of
 * started activities marks the switch: it going from zero to one is the move to the foreground,
 * and dropping back to zero is the move to the background. On each resume and pause it also moves
 * a shared floating live-room view into or out of the current activity's content layout. It
 * enables or disables the follow popups and broadcast notifications as well. Only the lazily
 * created singleton from getInstance is meant to be registered.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.manager.Channel2;
import com.zenmelin.oao.manager.SessionManager;
import com.zenmelin.oao.module.game.basic.GlobalGameActivity;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager;
import com.zenmelin.oao.widget.floatingview.EnFloatingView;
import com.zenmelin.oao.widget.floatingview.FloatingMagnetView;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;

import app.common.res.ResourceHelper;
import app.live.room.RoomExitHandler;
import app.notice.BroadcastData;
import app.notice.FollowPopupManager;
import app.notice.NoticeManager;
import app.notice.NotificationManager2;
import app.story.RoomManager;
import app.util2.DisplayUtil;
import app.util2.LogUtils;

import floating.FloatingViewManager;

import push.PushManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.Iterator;

public final class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Read once when the tracker is built; when true, onActivityCreated skips the push agent
     * start.
     */
    public final boolean localEnv = AppController.get().isLocalEnv();

    /**
     * Created lazily and then shared by onActivityStarted and attachFloatingView, so the floating
     * view always gets the same listener instance.
     */
    public RoomExitHandler magnetViewListener;
    /**
     * Number of activities started but not yet stopped; onActivityStopped keeps it from going
     * below zero.
     */
    public int activityCount;

    public static AppForegroundTracker instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            instance = new AppForegroundTracker();
        }
        return instance;
    }

    public boolean hasStartedActivities() {
        return activityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each room screen counts as in use from its creation until it leaves
        // (GlobalGameActivity.clearCaches counts it off).
        if (activity instanceof GlobalGameActivity) {
            SessionManager.INSTANCE.setActiveCount(SessionManager.INSTANCE.getActiveCount() + 1);
        }
        if (!localEnv) {
            if(null == PushManager.pushAgent) return;
            PushManager.pushAgent.onAppStart();
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count of zero means no other activity is visible, so this start brings the app back
        // from the background; nothing happens until an app state listener is set.
        if (activityCount == 0 && AppController.get().getAppStateListener() != null) {
            //判断app从后台切回到前台
            NettyClient nettyClient = NettyClient.getInstance();
            LogUtils.debugMessage("the app to foreground");
            nettyClient.resumeOnForeground = true;
            NettyClient.getInstance().resume();
            // Falls back to the normal mode only when the lanlavo mode is not shown.
            if (!LanlavoManager.INSTANCE.tryShowLanlavoModel()) {
                LanlavoManager.INSTANCE.switchNormalModel();
            }
        }
        activityCount++;
        // Swipe-enabled screens give an existing floating view the shared listener here, before
        // onActivityResumed runs.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isSwipeEnabled()) {
            if (magnetViewListener == null) {
                magnetViewListener = new RoomExitHandler();
            }
            FloatingMagnetView magnetView = FloatingViewManager.get().floatingView;
            if (magnetView != null) {
                magnetView.setMagnetViewListener(magnetViewListener);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // The floating view follows the resumed screen: it is attached when shouldShowFloatingView
        // allows, otherwise removed.
        if (shouldShowFloatingView(activity)) {
            attachFloatingView(activity);
        } else {
            detachFloatingView(activity);
        }

        NoticeManager.INSTANCE.onActivityResume(activity);

        // Follow popups run only while a session is active or in a local environment, and are
        // bound to the resumed activity through a weak reference.
        if (SessionManager.INSTANCE.isActive() || AppController.get().isLocalEnv()) {
            FollowPopupManager.INSTANCE.setActivityRef(new WeakReference<>(activity));
            FollowPopupManager.INSTANCE.setEnabled(true);
            FollowPopupManager.INSTANCE.setPaused(false);
            if (!FollowPopupManager.INSTANCE.getActiveQueue().isEmpty()) {
                FollowPopupManager.INSTANCE.scheduleTick();
            }
            // tries at most five pending items and drops the ones that were shown
            if (!FollowPopupManager.INSTANCE.getPaused() && !FollowPopupManager.INSTANCE.getPendingQueue().isEmpty()) {
                int min = Math.min(5, FollowPopupManager.INSTANCE.getPendingQueue().size());
                Iterator iterator = FollowPopupManager.INSTANCE.getPendingQueue().iterator();
                for (int i = 0; iterator.hasNext() && i < min; i++) {
                    FollowPopupManager.Item item = (FollowPopupManager.Item) iterator.next();
                    if (FollowPopupManager.INSTANCE.showItem(item)) {
                        iterator.remove();
                    }
                }
            }
        }

        // Looks for any ScriptMainActivity in the stack, not just the resumed one, so broadcasts
        // stay off while a script game is anywhere open.
        AbstractCollection<Activity> activities = ActivityStack.getInstance().activities;
        boolean hasGameActivity = false;
        if (activities != null && !activities.isEmpty()) {
            for (Activity a : activities) {
                if (a instanceof ScriptMainActivity) {
                    hasGameActivity = true;
                    break;
                }
            }
        }
        if (hasGameActivity) {
            Oao.SRoomInfo roomInfo = RoomManager.INSTANCE.getRoomInfo();
            // Inside a game, queued broadcasts are disposed only when the room's game type is OAO;
            // other game types leave the queue alone.
            if (roomInfo != null && roomInfo.getGameType() == Defined.GameType.OAO) {
                NotificationManager2.INSTANCE.dispose();
            }
        } else {
            NotificationManager2.enabled = true;
            NotificationManager2.paused = false;
            // At most one queued broadcast is polled and shown per resume.
            if (!NotificationManager2.paused && !NotificationManager2.INSTANCE.getQueue().isEmpty()) {
                BroadcastData data = (BroadcastData) NotificationManager2.INSTANCE.getQueue().poll();
                if (data != null) {
                    NotificationManager2.INSTANCE.showNotification(data);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Detaches only when the view was allowed here; otherwise onActivityResumed already
        // detached it.
        if (shouldShowFloatingView(activity)) {
            detachFloatingView(activity);
        }

        if (SessionManager.INSTANCE.isActive() || AppController.get().isLocalEnv()) {
            FollowPopupManager.INSTANCE.setEnabled(false);
            FollowPopupManager.INSTANCE.setPaused(true);
            FollowPopupManager.INSTANCE.cancelTick();
            // Each popup is dismissed in its own try block, so one failing dismiss does not stop
            // the rest before the queue is cleared.
            for (FollowPopupManager.Current popup : FollowPopupManager.INSTANCE.getActiveQueue()) {
                try {
                    popup.getLayer().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FollowPopupManager.INSTANCE.getActiveQueue().clear();
        }

        NotificationManager2.enabled = false;
        NotificationManager2.paused = true;
        // Clearing the reference makes it return null, so the notification manager no longer
        // reaches the paused activity.
        Reference<?> activityRef = NotificationManager2.activityRef;
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Clamping keeps an unmatched stop from leaving the count negative, which would stop the
        // next start from being seen as a return to the foreground.
        if (activityCount < 0) {
            activityCount = 0;
        }
        // Back at zero, no activity is visible, so the connection is suspended and the resume flag
        // is turned off.
        if (activityCount == 0 && AppController.get().getAppStateListener() != null) {
            //app从前台切换到后台
            NettyClient nettyClient = NettyClient.getInstance();
            nettyClient.resumeOnForeground = false;
            LogUtils.debugMessage("the app to background");
            nettyClient.suspend();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Creates the floating view once under the manager's lock, then moves it into the activity's
     * content frame and fills it from the current live channel; with no channel it detaches again.
     */
    private void attachFloatingView(Activity activity) {

        if (!shouldShowFloatingView(activity)) return;

        if (magnetViewListener == null) {
            magnetViewListener = new RoomExitHandler();
        }
        FloatingViewManager manager = FloatingViewManager.get();
        Context context = ResourceHelper.context;
        synchronized (manager) {
            if (manager.floatingView == null) {
                // Built with the application context so the one view can outlive any activity and
                // be moved between them.
                EnFloatingView view = manager.floatingView = new EnFloatingView(context.getApplicationContext());
                // wrap content, anchored at the top end corner
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                params.gravity = 8388661;
                int leftMargin = params.leftMargin;
                AppController.getContext();
                DisplayUtil.updateScreenSize();
                // Top margin is 30.5% of the screen height, e.g. a 2000 px tall screen gives 610
                // px.
                int topMargin = (int) (DisplayUtil.screenHeight * 0.305F);
                AppController.getContext();
                params.setMargins(leftMargin, topMargin, DisplayUtil.dpToPx(18.0F), params.bottomMargin);
                view.setLayoutParams(params);
                EnFloatingView floatingView = manager.floatingView;
                ViewGroup container = manager.container;
                if (container != null) {
                    container.addView(floatingView);
                }
            }
        }

        FrameLayout layout = null;
        if (activity != null) {
            try {
                layout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (layout != null) {
            View floatingView = manager.floatingView;
            if (floatingView != null) {
                // Reparents only when the view sits elsewhere, because Android throws if a view
                // that already has a parent is added again.
                if (floatingView.getParent() != layout) {
                    if (manager.container != null && manager.floatingView.getParent() == manager.container) {
                        manager.container.removeView(manager.floatingView);
                    } else if (manager.floatingView.getParent() != null) {
                        ((ViewGroup) manager.floatingView.getParent()).removeView(manager.floatingView);
                    }
                    manager.container = layout;
                    layout.addView(manager.floatingView);
                }
            } else {
                // With no view yet, the content frame is remembered as the container so a later
                // creation adds the view there.
                manager.container = layout;
            }
        } else {
            // When the content frame cannot be found, the container becomes null, so a view
            // created later is not added anywhere.
            manager.container = layout;
        }

        FloatingMagnetView magnetView = FloatingViewManager.get().floatingView;
        if (magnetView != null) {
            magnetView.setMagnetViewListener(magnetViewListener);
        }

        // The view shows the channel's script name and uses its script id as the image URL.
        Channel2 channelInfo = AgoraLiveManager.getInstance().channelInfo;
        if (channelInfo != null) {
            EnFloatingView nameView = FloatingViewManager.get().floatingView;
            if (nameView != null) {
                nameView.setName(channelInfo.scriptName);
            }
            EnFloatingView imageView = FloatingViewManager.get().floatingView;
            if (imageView != null) {
                imageView.setImageUrl(channelInfo.scriptId);
            }
        } else {
            detachFloatingView(activity);
        }
    }

    /**
     * Clears the listener before detaching, so the removed view no longer calls into the room exit
     * handler.
     */
    public static void detachFloatingView(Activity activity) {
        FloatingMagnetView magnetView = FloatingViewManager.get().floatingView;
        if (magnetView != null) {
            magnetView.setMagnetViewListener(null);
        }
        FloatingViewManager.get().detach(activity);
    }

    /**
     * True only when the activity is not a swipe-disabled BaseActivity, is not a
     * GlobalGameActivity, and the current channel is a live room with a non-empty room number;
     * activities that are not BaseActivity count as allowing it.
     */
    public static boolean shouldShowFloatingView(Activity activity) {
        boolean showOpt = true;
        if (activity instanceof BaseActivity) {
            showOpt = ((BaseActivity) activity).isSwipeEnabled();
        }
        boolean canShow = showOpt;
        if (canShow) {
            canShow = !(activity instanceof GlobalGameActivity);
        }

        if (canShow) {
            Channel2 channelInfo = AgoraLiveManager.getInstance().channelInfo;
            canShow = channelInfo != null && channelInfo.isLiveRoom() && !TextUtils.isEmpty(channelInfo.roomNo);
        }

        return canShow;
    }
}
