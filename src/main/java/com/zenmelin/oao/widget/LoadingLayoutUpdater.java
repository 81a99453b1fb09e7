package com.zenmelin.oao.widget;

import android.view.View;

/**
 * kind 0 hides the layout; any other value shows it.
 */
public final class LoadingLayoutUpdater implements Runnable {
    public final int kind;
    public final ContentLoadingLayout layout;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Hides the layout
                ContentLoadingLayout hiddenLayout = this.layout;
                hiddenLayout.setMPostedHide(false);
                // startTime is -1 while hidden and holds the show time once visible.
                hiddenLayout.setMStartTime(-1L);
                hiddenLayout.setVisibility(View.GONE);
                return;
            default:
                // Shows the layout unless it was dismissed meanwhile
                ContentLoadingLayout shownLayout = this.layout;
                // The pending-show flag is cleared even when the show is dropped because the
                // layout was dismissed.
                shownLayout.setMPostedShow(false);
                if (!shownLayout.getMDismissed()) {
                    shownLayout.setMStartTime(System.currentTimeMillis());
                    shownLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    public LoadingLayoutUpdater(ContentLoadingLayout contentLoadingLayout, int kind) {
        this.kind = kind;
        this.layout = contentLoadingLayout;
    }
}
