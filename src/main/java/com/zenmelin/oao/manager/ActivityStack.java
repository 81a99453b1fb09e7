/*
 * Tracks open activities in one process-wide Stack and finishes chosen groups of them. Each finish
 * method walks the stack from bottom to top and skips activities that are already finishing or
 * belong to a kept type. It finishes the rest through BaseActivity.finishActivity where available,
 * or plain finish otherwise, and removes them from the stack. Skipped activities stay in the stack
 * until removeActivity drops them. flagTabActivity is shared state: some finish methods set it,
 * and removeActivity clears it.
 */
package com.zenmelin.oao.manager;

import android.app.Activity;

import app.handlers.CloseableActivity;
import app.handlers.PurchaseActivity;
import app.handlers.TabActivity;
import app.message.ReportListView;
import app.tab.MainTab;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.module.game.basic.GlobalGameActivity;
import com.zenmelin.oao.module.game.story.island.IslandMainActivity;
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
    /**
     * Every finish method iterates this from bottom to top, and getTopBaseActivity reads
     * lastElement as the top. Stack extends Vector, so single calls are synchronized. No whole
     * iteration is locked except in finishAll, and that lock is this ActivityStack, not the Stack
     * itself.
     */
    public final Stack<Activity> activities = new Stack<>();
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public volatile static ActivityStack instance;
    /**
     * Set true by finishAllExceptHome and finishAllExceptHomeAndIsland when they meet a
     * TabActivity, and by finishAllExceptMainAndPurchase on every call with a nonempty stack;
     * removeActivity always sets it back to false.
     */
    public boolean flagTabActivity = false;

    private ActivityStack() {
    }

    /**
     * Checks instance once without a lock and again inside it, so at most one instance is built
     * and only the first callers pay for synchronization.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭所有可关闭的Activity
     */
    public void finishCloseable() {
        if (activities == null || activities.isEmpty()) {
            return;
        }
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Skips an activity only when it is both finishing and destroyed, so one that is
            // finishing but not yet destroyed is still finished and removed. An activity that is
            // not a CloseableActivity is left open and stays in the stack.
            if ((activity.isFinishing() && activity.isDestroyed()) || !(activity instanceof CloseableActivity)) {
                continue;
            }
            // BaseActivity instances close through finishActivity and the rest through plain
            // finish; every finish method below uses the same split.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishActivity();
            } else {
                activity.finish();
            }
            // Removing through the iterator avoids a ConcurrentModificationException from changing
            // the stack mid-loop.
            iterator.remove();
        }
    }

    /**
     * Synchronized on this instance. It finishes every activity not already finishing, and those
     * already finishing remain in the stack.
     */
    synchronized public void finishAll() {
        if (activities == null || activities.isEmpty()) {
            return;
        }

        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing()) {
                continue;
            }

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishActivity();
                iterator.remove();

            } else {
                activity.finish();
                iterator.remove();

            }
        }
    }

    public void finishAllExceptHome() {
        if (activities == null || activities.isEmpty()) {
            return;
        }

        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            // Checked before the finishing test, so even an already finishing TabActivity sets the
            // flag. The flag stays true although that TabActivity is itself finished below.
            if (activity instanceof TabActivity) {
                flagTabActivity = true;
            }

            if (activity.isFinishing()) {
                continue;
            }

            // HomeActivity is never finished or removed here.
            if (activity instanceof HomeActivity) {
                continue;
            }

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishActivity();
                iterator.remove();

            } else {
                activity.finish();
                iterator.remove();

            }
        }
    }

    public void finishAllExceptHomeAndIsland() {
        if (activities == null || activities.isEmpty()) {
            return;
        }
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            if (activity instanceof TabActivity) {
                flagTabActivity = true;
            }

            if (activity.isFinishing()) {
                continue;
            }

            if (activity instanceof HomeActivity) {
                continue;
            }

            // Adds IslandMainActivity to the kept types; otherwise this is the same walk as
            // finishAllExceptHome.
            if (activity instanceof IslandMainActivity) {
                continue;
            }

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishActivity();
                iterator.remove();
            } else {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * Keeps HomeActivity, IslandMainActivity and any TabActivity, and unlike the other two Home
     * variants never touches flagTabActivity.
     */
    public void finishAllExceptHomeIslandAndTab() {
        if (activities == null || activities.isEmpty()) {
            return;
        }

        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            if (activity.isFinishing()) {
                continue;
            }

            if (activity instanceof HomeActivity) {
                continue;
            }

            if (activity instanceof IslandMainActivity) {
                continue;
            }

            if (activity instanceof TabActivity) {
                continue;
            }


            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishActivity();
                iterator.remove();

            } else {
                activity.finish();
                iterator.remove();

            }
        }
    }

    public void finishAllExceptMainAndPurchase() {
        if (activities == null || activities.isEmpty()) {
            return;
        }

        Iterator<Activity> iterator = activities.iterator();
        // Set before the loop on every call that gets past the empty check, whatever the stack
        // holds.
        flagTabActivity = true;
        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            if (activity.isFinishing()) {
                continue;
            }

            if (activity instanceof HomeActivity) {
                continue;
            }

            if (activity instanceof IslandMainActivity) {
                continue;
            }

            // The kept types here are HomeActivity, IslandMainActivity and PurchaseActivity.
            if (activity instanceof PurchaseActivity) {
                continue;
            }

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishActivity();
                iterator.remove();

            } else {
                activity.finish();
                iterator.remove();

            }
        }
    }

    /**
     * Scans the whole stack, so a GlobalGameActivity anywhere counts, not only one on top.
     */
    public boolean hasGlobalGameActivity() {
        if (activities == null || activities.isEmpty()) {
            return false;
        }
        for (Activity activity : activities) {
            if (activity instanceof GlobalGameActivity) {
                return true;
            }
        }
        return false;
    }

    public BaseActivity getTopBaseActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }

        // A non-BaseActivity on top gives null even when BaseActivity instances sit below it.
        Activity aac = activities.lastElement();
        if (aac instanceof BaseActivity) {
            return (BaseActivity) aac;
        }

        return null;
    }

    public void finishGlobalGames() {
        if (activities == null || activities.isEmpty()) {
            return;
        }
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();

            if (activity.isFinishing()) {
                continue;
            }

            // Finishes only ReportListView instances, through a cast to BaseActivity, and removes
            // them; all other activities stay.
            if (activity instanceof ReportListView) {
                ((BaseActivity) activity).finishActivity();
                iterator.remove();
            }
        }

    }

    /**
     * Whatever the loop finds, flagTabActivity ends false. The activity is then removed by
     * equality, and one not in the stack leaves the stack unchanged.
     */
    public void removeActivity(Activity activity) {
        for (Activity ac : activities) {
            if (ac instanceof TabActivity) {
                flagTabActivity = true;
                break;
            }
        }
        flagTabActivity = false;
        activities.remove(activity);
    }

    /**
     * Returns true on the first match: any IslandMainActivity, a HomeActivity whose current tab
     * tag equals MainTab.Companion.tagFor(5), or a UserUploadActivity whose getCurrentType() is 1.
     */
    public boolean isHomeShowing() {
        if (activities.isEmpty()) {
            return false;
        }
        for (Activity activity : activities) {
            if (activity instanceof IslandMainActivity) {
                return true;
            }
            if (activity instanceof HomeActivity) {
                HomeActivity home = (HomeActivity) activity;
                // A null tabHost compares the tag against null, which equals rejects, so that
                // HomeActivity does not match.
                if (MainTab.Companion.tagFor(5).equals(home.tabHost == null ? null : home.tabHost.getCurrentTabTag())) {
                    return true;
                }
            }
            if (activity instanceof UserUploadActivity) {
                UserUploadActivity upload = (UserUploadActivity) activity;
                if (upload.getCurrentType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Same as getInstance(). */
    public static ActivityStack get() {
        return getInstance();
    }

    /** Same as getTopBaseActivity(). */
    public BaseActivity currentActivity() {
        return getTopBaseActivity();
    }
}
