package com.zenmelin.oao.util;

import android.os.SystemClock;
import android.view.View;

import app.util2.LogUtils;
import app.common.res.ResourceHelper;
import com.torreria.R;
import kotlin.jvm.functions.Function1;

public final class ThrottledClickListener implements View.OnClickListener {
    public final int mode;
    public final View view;
    public final long intervalMillis;
    public final Function1 action;

    /**
     * j is the minimum gap in milliseconds between accepted clicks. i selects the mode.
     */
    public ThrottledClickListener(View view, long j, Function1 function1, int i) {
        this.mode = i;
        this.view = view;
        this.intervalMillis = j;
        this.action = function1;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.view;
        // Mode 0 throttles by wall-clock time and records every click; the other modes debounce by uptime.
        switch (this.mode) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                Object lastClick = view2.getTag(ResourceHelper.getViewId("id_timestamp_view"));
                // A missing tag counts as time 0, so the first click passes. A present tag must be
                // a Long, or the cast throws.
                if (currentTimeMillis - (Long) (lastClick == null ? Long.valueOf(0L) : lastClick) >= this.intervalMillis) {
                    this.action.invoke(view2);
                } else {
                    LogUtils.debugMessage("click action ignored");
                }
                // Refreshed even for ignored clicks, so tapping faster than the interval keeps
                // every click ignored.
                view2.setTag(ResourceHelper.getViewId("id_timestamp_view"), Long.valueOf(System.currentTimeMillis()));
                return;
            }
            default: {
                long uptimeMillis = SystemClock.uptimeMillis();
                Object tag = view2.getTag(R.id.view_debounce);
                // A tag of any other type is treated as no previous click.
                if (!(tag instanceof Long)) {
                    tag = null;
                }
                Long l = (Long) tag;
                if (uptimeMillis - (l != null ? l.longValue() : 0) >= this.intervalMillis) {
                    Function1 function1 = this.action;
                    if (function1 != null) {
                        function1.invoke(view);
                    }
                    // Only accepted clicks restart the interval.
                    view2.setTag(R.id.view_debounce, Long.valueOf(SystemClock.uptimeMillis()));
                }
                return;
            }
        }
    }
}
