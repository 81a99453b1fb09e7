/*
 * Passes each Integer emitted by a timer stream, together with the stored view, to
 * TimerEnableImageView.updateText.
 */
package com.zenmelin.oao.widget;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimerImageAcceptor implements Consumer {
    public final TimerEnableImageView view;

    public TimerImageAcceptor(TimerEnableImageView timerEnableImageView) {
        this.view = timerEnableImageView;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        // An item that is not an Integer fails this cast and throws from accept.
        Integer num = (Integer) o;
        TimerEnableImageView.updateText(this.view, num);
    }
}
