package com.zenmelin.oao.widget;

import io.reactivex.rxjava3.functions.Action;

/**
 * As an RxJava Action, it removes the stored view's color filter and enables the view again.
 */
public final class TimerResetAction implements Action {
    public final TimerEnableImageView view;

    public TimerResetAction(TimerEnableImageView timerEnableImageView) {
        this.view = timerEnableImageView;
    }

    @Override
    public final void run() throws Exception {
        this.view.setColorFilter(null);
        this.view.setEnabled(true);
    }
}
