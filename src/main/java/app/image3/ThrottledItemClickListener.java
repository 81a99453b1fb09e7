/*
 * Wraps an adapter action so that repeated taps within intervalMillis run it only once, for both
 * item clicks and child clicks. The last accepted times are static fields in ViewKtKt, so the
 * window is shared by every instance rather than kept per adapter. Uptime is used, so wall clock
 * changes do not move the window, and the time is stamped before the action runs.
 */
package app.image3;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.ktx.ViewKtKt;

import app.common.function.Function3;
import kotlin.Unit;

public final class ThrottledItemClickListener implements
            BaseQuickAdapter.OnItemChildClickListener,
            BaseQuickAdapter.OnItemClickListener {

    public final long intervalMillis;
    public final Function3<BaseQuickAdapter, View, Integer, Unit> action;

    public ThrottledItemClickListener(
            long intervalMillis,
            Function3<BaseQuickAdapter, View, Integer, Unit> action
    ) {
        this.intervalMillis = intervalMillis;
        this.action = action;
    }

    // Child clicks and item clicks are throttled independently of each other.
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Example with an interval of 500: taps at 1000 and 1300 run once (300 is not over 500); a
        // tap at 1501 runs again (501 is over 500).
        if (SystemClock.uptimeMillis() - ViewKtKt.lastUptimeMillis > intervalMillis) {
            ViewKtKt.lastUptimeMillis = SystemClock.uptimeMillis();
            action.invoke(adapter, view, position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (SystemClock.uptimeMillis() - ViewKtKt.startUptimeMillis > intervalMillis) {
            ViewKtKt.startUptimeMillis = SystemClock.uptimeMillis();
            action.invoke(adapter, view, position);
        }
    }
}
