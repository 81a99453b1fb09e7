/*
 * A click listener that runs action only when at least the interval has passed since the last
 * recorded click, keeping that time as a tag on the bound view. The timestamp lives on the bound
 * view, not on the clicked view, so listeners sharing a bound view and mode also share throttling
 * state. The two modes use different tag ids and clocks and differ in which clicks they record.
 */
package com.zenmelin.oao.util;

import android.os.SystemClock;
import android.view.View;

import app.util2.LogUtils;
import app.common.res.ResourceHelper;
import com.torreria.R;
import kotlin.jvm.functions.Function1;

public final class ThrottledClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Holds the last-click tag; mode 0 also passes this view to action, whereas the other modes
     * pass the clicked view.
     */
    public final View view;
    public final long intervalMillis;
    public final Function1 action;

    /**
     * intervalMillis is the minimum gap in milliseconds between accepted clicks.
     */
    public ThrottledClickListener(View view, long intervalMillis, Function1 action, int mode) {
        this.mode = mode;
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        View boundView = this.view;
        // Mode 0 throttles by wall-clock time and records every click; the other modes debounce by uptime.
        switch (this.mode) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                // The tag id is looked up by name on every click; a missing tag counts as time 0,
                // so the first click is accepted.
                Object lastClick = boundView.getTag(ResourceHelper.getViewId("id_timestamp_view"));
                // The tag, when present, must be a Long or this cast throws ClassCastException.
                if (currentTimeMillis - (Long) (lastClick == null ? Long.valueOf(0L) : lastClick) >= this.intervalMillis) {
                    this.action.invoke(boundView);
                } else {
                    LogUtils.debugMessage("click action ignored");
                }
                // Ignored clicks are recorded too, so rapid taps extend the quiet period: with a
                // 500 ms interval, clicks at 1000, 1300 and 1700 are all ignored after an earlier
                // accepted click at 900, because each one resets the timestamp. The time is read
                // again after action returns, so time spent in action counts toward the gap.
                boundView.setTag(ResourceHelper.getViewId("id_timestamp_view"), Long.valueOf(System.currentTimeMillis()));
                return;
            }
            default: {
                long uptimeMillis = SystemClock.uptimeMillis();
                Object tag = boundView.getTag(R.id.view_debounce);
                // A tag of any other type is treated as absent, so the click is accepted.
                if (!(tag instanceof Long)) {
                    tag = null;
                }
                Long lastUptime = (Long) tag;
                if (uptimeMillis - (lastUptime != null ? lastUptime.longValue() : 0) >= this.intervalMillis) {
                    Function1 function1 = this.action;
                    if (function1 != null) {
                        function1.invoke(view);
                    }
                    // Only accepted clicks are recorded: with a 500 ms interval, clicks at uptime
                    // 1000, 1300 and 1600 run the action at 1000 and 1600 only.
                    boundView.setTag(R.id.view_debounce, Long.valueOf(SystemClock.uptimeMillis()));
                }
                return;
            }
        }
    }
}
