/*
 * Implements SubsamplingScaleImageView.g_2 for a given view, keeping that view and a mutable int
 * mode that starts at 0.
 */
package app.zoom.listener;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ScaleImageListener implements SubsamplingScaleImageView.g_2 {
    public final SubsamplingScaleImageView view;
    public int mode;

    public ScaleImageListener(SubsamplingScaleImageView view) {
        this.view = view;
    }
}
