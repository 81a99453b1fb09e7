/*
 * Click handler for wedding-room dialogs, with kind choosing the action. Kind 0 clears
 * LiveRoomManager.canSwitch, dismisses the dialog and shows the presenter's force-exit dialog.
 * Kinds 1, 2 and any other value call the room callback's checkPermission, each with its own pair
 * of flags. They dismiss only when that call returns true, and kind 1 also shows a toast first.
 * When the callback is missing or refuses, the dialog stays open.
 */
package app.live.room;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class RequestDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WeddingRoomPresenter host;
    public RequestDialogListener(WeddingRoomPresenter host, int kind) {
      this.kind = kind;
      this.host = host;
    }

    @Override public final void onClick(DialogInterface dialogInterface, int which) {
        // permitted starts false and only one case runs, so it is set at most once per click.
        boolean permitted = false;
        switch (this.kind) {
            case 0: {
                WeddingRoomPresenter presenter = this.host;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                LiveRoomManager liveRoomManager = LiveRoomManager.INSTANCE;
                liveRoomManager.getClass();
                // Cleared before dismissal, so the flag is already false when the force-exit
                // dialog is requested.
                LiveRoomManager.canSwitch = false;
                dialogInterface.dismiss();
                presenter.showForceExitDialog();
                return;
            }
            case 1: {
                WeddingRoomPresenter presenter = this.host;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                LiveRoomListener hostView = presenter.getRoomCallback();
                // Kind 1 passes (true, true), kind 2 passes (false, true) and the default passes
                // (false, false).
                if (hostView != null && hostView.checkPermission(true, true)) permitted = true;
                if (permitted) {
                    // The toast appears only on success, just before the dialog closes.
                    presenter.activity.showToast("请求已发出，等待对方同意~");
                    dialogInterface.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                WeddingRoomPresenter presenter = this.host;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                LiveRoomListener hostView = presenter.getRoomCallback();
                // A null callback counts as a refusal: permitted stays false and the dialog is not
                // dismissed.
                if (hostView != null && hostView.checkPermission(false, true)) permitted = true;
                if (permitted) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            }
            default: {
                WeddingRoomPresenter presenter = this.host;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                LiveRoomListener hostView = presenter.getRoomCallback();
                if (hostView != null && hostView.checkPermission(false, false)) permitted = true;
                if (permitted) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            }
        }
    }
  }
