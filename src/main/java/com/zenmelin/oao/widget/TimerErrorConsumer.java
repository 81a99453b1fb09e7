package com.zenmelin.oao.widget;

/**
 * The constructor argument is unused; nothing in this class touches the view.
 */
public final class TimerErrorConsumer implements li.g_2 {
    public TimerErrorConsumer(TimerEnableImageView timerEnableImageView) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        // Errors are ignored
        Throwable throwable = (Throwable) o;
    }
}
