/*
 * A click removes the stored view from the stored WindowManager; the view must be attached to that
 * manager, or removeView throws IllegalArgumentException.
 */
package com.zenmelin.oao.util;

import android.view.View;
import android.view.WindowManager;

/**
 * 移除视图
 */

public final class RemoveViewOnClickListener implements View.OnClickListener {
    public final WindowManager windowManager;
    public final View viewToRemove;

    public RemoveViewOnClickListener(WindowManager windowManager, View viewToRemove) {
        this.windowManager = windowManager;
        this.viewToRemove = viewToRemove;
    }

    @Override
    public final void onClick(View v) {
        windowManager.removeView(viewToRemove);
    }
}
