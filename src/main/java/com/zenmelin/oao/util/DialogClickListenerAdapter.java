/*
 * Lets Kotlin code that expects a two-argument function drive a dialog click listener, casting the
 * first argument to DialogInterface.
 */
package com.zenmelin.oao.util;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function2;

/**
 * Adapts a {@link DialogInterface.OnClickListener} to a two-argument
 * (dialog, view) callback.
 */
public final class DialogClickListenerAdapter implements Function2 {

    public final DialogInterface.OnClickListener listener;

    public DialogClickListenerAdapter(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object dialog, Object view) {
        if (listener != null) {
            listener.onClick((DialogInterface) dialog, 0);
        }
        return null;
    }
}
