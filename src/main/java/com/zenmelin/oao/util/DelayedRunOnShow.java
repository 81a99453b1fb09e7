/*
 * A dialog show listener that posts the held runnable to the held handler with a fixed delay each
 * time the dialog is shown. DismissRemoveCallbacks, given the same handler and runnable, removes
 * such a pending post when the dialog is dismissed.
 */
package com.zenmelin.oao.util;

import android.content.DialogInterface;
import android.os.Handler;

public final class DelayedRunOnShow implements DialogInterface.OnShowListener {
    public final long delayMillis;
    public final Handler handler;
    public final Runnable runnable;

    public DelayedRunOnShow(Handler handler, Runnable runnable, long delayMillis) {
        this.handler = handler;
        this.runnable = runnable;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Each show adds another pending post; posts still waiting from earlier shows are not
        // removed here.
        this.handler.postDelayed(this.runnable, this.delayMillis);
    }
}
