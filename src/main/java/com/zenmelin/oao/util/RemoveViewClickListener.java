/*
 * Click listener that removes one fixed view through the window manager it was built with, no
 * matter which view was clicked.
 */
package com.zenmelin.oao.util;

import android.view.View;
import android.view.WindowManager;

public final class RemoveViewClickListener implements View.OnClickListener {

    public final WindowManager windowManager;
    public final View view;

    public RemoveViewClickListener(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view v is ignored; the stored view is removed, and it must currently be
        // attached through this window manager or the call throws.
        windowManager.removeView(view);
    }
}
