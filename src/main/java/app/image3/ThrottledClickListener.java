package app.image3;

import android.view.View;

import com.zenmelin.oao.ktx.ViewKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThrottledClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final Function1<? super View, Unit> action;

    public ThrottledClickListener(long intervalMillis, Function1<? super View, Unit> action) {
        this.intervalMillis = intervalMillis;
        this.action = action;
    }

    // Ignores clicks that come within intervalMillis of the last accepted one.
    @Override
    public void onClick(View v) {
        // The last-click time is a static field shared by every instance, so a click on one view
        // also blocks clicks on all other views using this listener. It is stamped after the action,
        // so a throttled listener that the action calls (a seat's, wrapped by its avatar's) takes the same tap.
        if (System.currentTimeMillis() - ViewKtKt.startTimeMillis > intervalMillis) {
            action.invoke(v);
            ViewKtKt.startTimeMillis = System.currentTimeMillis();
        }
    }
}
