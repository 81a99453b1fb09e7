/*
 * On dialog dismissal, removes pending posts of the held runnable from the held handler, so a
 * delayed action scheduled for that dialog does not run afterwards.
 */
package com.zenmelin.oao.util;

import android.content.DialogInterface;
import android.os.Handler;

public final class DismissRemoveCallbacks implements DialogInterface.OnDismissListener {
    public final Handler handler;
    public final Runnable runnable;

    public DismissRemoveCallbacks(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Only posts of this same runnable instance are removed; other callbacks queued on the
        // handler stay.
        this.handler.removeCallbacks(this.runnable);
    }
}
