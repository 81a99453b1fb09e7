package com.zenmelin.oao.widget;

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
                int zero = ContentLoadingLayout.ZERO;
                hiddenLayout.setMPostedHide(false);
                // startTime is -1 while hidden and holds the show time once visible. 8 is
                // View.GONE.
                hiddenLayout.setMStartTime(-1L);
                hiddenLayout.setVisibility(8);
                return;
            default:
                // Shows the layout unless it was dismissed meanwhile
                ContentLoadingLayout shownLayout = this.layout;
                int zeroValue = ContentLoadingLayout.ZERO;
                // The pending-show flag is cleared even when the show is dropped because the
                // layout was dismissed.
                shownLayout.setMPostedShow(false);
                if (!shownLayout.getMDismissed()) {
                    shownLayout.setMStartTime(System.currentTimeMillis());
                    // 0 is View.VISIBLE.
                    shownLayout.setVisibility(0);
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
