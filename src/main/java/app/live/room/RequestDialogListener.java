package app.live.room;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles request dialogs in a wedding room. Kinds 1 to 3 close the dialog only when the
 * permission check passes.
 */
public final class RequestDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WeddingRoomPresenter host;
    public RequestDialogListener(WeddingRoomPresenter weddingRoomPresenter, int i) {
      this.kind = i;
      this.host = weddingRoomPresenter;
    }

    @Override public final void onClick(DialogInterface dialogInterface, int i) {
        // z starts false and only one case runs, so it is set at most once per click.
        boolean z = false;
        switch (this.kind) {
            case 0: {
                WeddingRoomPresenter weddingRoomPresenter = this.host;
                Intrinsics.checkNotNullParameter(weddingRoomPresenter, "this$0");
                LiveRoomManager liveRoomManager = LiveRoomManager.INSTANCE;
                liveRoomManager.getClass();
                // canSwitch is cleared before dismissing, so it is already false when the
                // force-exit dialog appears.
                LiveRoomManager.canSwitch = false;
                dialogInterface.dismiss();
                weddingRoomPresenter.showForceExitDialog();
                return;
            }
            case 1: {
                WeddingRoomPresenter weddingRoomPresenter2 = this.host;
                Intrinsics.checkNotNullParameter(weddingRoomPresenter2, "this$0");
                LiveRoomListener hostView = weddingRoomPresenter2.getRoomCallback();
                // With no room callback the check counts as failed and the dialog stays open.
                if (hostView != null && hostView.checkPermission(true, true)) z = true;
                if (z) {
                    // Only kind 1 shows a toast, and it shows before the dialog closes.
                    weddingRoomPresenter2.activity.showToast("请求已发出，等待对方同意~");
                    dialogInterface.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                WeddingRoomPresenter weddingRoomPresenter3 = this.host;
                Intrinsics.checkNotNullParameter(weddingRoomPresenter3, "this$0");
                LiveRoomListener hostView2 = weddingRoomPresenter3.getRoomCallback();
                // Kinds 2 and 3 differ only in the first flag passed to checkPermission.
                if (hostView2 != null && hostView2.checkPermission(false, true)) z = true;
                if (z) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            }
            default: {
                WeddingRoomPresenter weddingRoomPresenter4 = this.host;
                Intrinsics.checkNotNullParameter(weddingRoomPresenter4, "this$0");
                LiveRoomListener hostView3 = weddingRoomPresenter4.getRoomCallback();
                if (hostView3 != null && hostView3.checkPermission(false, false)) z = true;
                if (z) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            }
        }
    }
  }
