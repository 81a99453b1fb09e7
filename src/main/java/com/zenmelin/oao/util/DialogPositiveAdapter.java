/*
 * Adapts a DialogInterface.OnClickListener to a Kotlin two-argument function, forwarding each
 * invocation as a click with index 1 on the dialog passed as the first argument.
 */
package com.zenmelin.oao.util;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function2;

public final class DialogPositiveAdapter implements Function2 {
    public final DialogInterface.OnClickListener listener;

    public DialogPositiveAdapter(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a DialogInterface, otherwise the cast throws
        // ClassCastException; the second argument is never read.
        DialogInterface dialogInterface = (DialogInterface) obj;
        DialogInterface.OnClickListener onClickListener = this.listener;
        // With a null listener the invocation does nothing and still returns null.
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, 1);
        }
        return null;
    }
}
