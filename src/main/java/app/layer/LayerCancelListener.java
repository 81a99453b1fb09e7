/*
 * Rx cancellation hook that closes a share dialog. It dismisses only while the fragment is added
 * and not already being removed, allows state loss, and prints any exception instead of rethrowing
 * it.
 */
package app.layer;

import app.share.ShareBoardDialog;

import io.reactivex.rxjava3.functions.Cancellable;

public final class LayerCancelListener implements Cancellable {

    public final ShareBoardDialog layer;

    public LayerCancelListener(ShareBoardDialog shareBoardDialog) {
        layer = shareBoardDialog;
    }

    @Override
    public final void cancel() {
        ShareBoardDialog layer = this.layer;

        try {
            if (layer.isAdded() && !layer.isRemoving()) {
                layer.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
