package app.listeners2;

import android.view.View;

import kotlin.jvm.functions.Function4;

/** Selection rules of a {@link DecorFragment}. */
public class ChannelInfo {
    /** With 1 or more, a tap never unchecks the checked view. */
    public int minChecked;
    /**
     * Gets the view, its index, the requested state and whether a user tap asked; answering true
     * vetoes the change. By default nothing is vetoed.
     */
    public Function4<View, Integer, Boolean, Boolean, Boolean> checkInterceptor =
            (view, index, checked, fromUser) -> Boolean.FALSE;
}
