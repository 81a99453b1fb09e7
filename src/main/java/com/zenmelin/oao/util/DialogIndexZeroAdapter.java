/*
 * Adapts a DialogInterface.OnClickListener to a Kotlin two-argument function: invoking it treats
 * the first argument as the dialog, ignores the second, and forwards a click with index 0.
 */
package com.zenmelin.oao.util;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function2;

public final class DialogIndexZeroAdapter implements Function2 {
    public final DialogInterface.OnClickListener listener;

    public DialogIndexZeroAdapter(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a DialogInterface, otherwise the cast throws
        // ClassCastException.
        DialogInterface dialogInterface = (DialogInterface) obj;
        DialogInterface.OnClickListener onClickListener = this.listener;
        // With a null listener the invocation does nothing and still returns null.
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, 0);
        }
        return null;
    }
}
