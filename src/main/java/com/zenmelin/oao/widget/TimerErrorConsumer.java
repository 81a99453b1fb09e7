/*
 * Serves as the error Consumer of a timer stream for TimerEnableImageView; it casts the received
 * item to Throwable.
 */
package com.zenmelin.oao.widget;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimerErrorConsumer implements Consumer {
    public TimerErrorConsumer(TimerEnableImageView timerEnableImageView) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        // Errors are ignored
        Throwable throwable = (Throwable) o;
    }
}
