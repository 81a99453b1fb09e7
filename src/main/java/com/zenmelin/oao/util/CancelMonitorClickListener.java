package com.zenmelin.oao.util;

import android.view.View;
import android.view.WindowManager;

/**
 * Cancel button of the system monitor overlay: takes the overlay view off the window without
 * reporting.
 */
public final class CancelMonitorClickListener implements View.OnClickListener {

    public final WindowManager windowManager;
    public final View monitorView;

    public CancelMonitorClickListener(WindowManager windowManager, View monitorView) {
        this.windowManager = windowManager;
        this.monitorView = monitorView;
    }

    @Override
    public final void onClick(View v) {
        windowManager.removeView(monitorView);
    }
}
