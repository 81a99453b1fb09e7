/*
 * A Runnable that sets the held TextView's alpha back to 1.0, fully opaque, each time it runs, on
 * whatever thread calls run().
 */
package com.zenmelin.oao.util;

import android.widget.TextView;

public final class AlphaResetRunnable implements Runnable {
    public final TextView view;

    public AlphaResetRunnable(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void run() {
        this.view.setAlpha(1.0f);
    }
}
