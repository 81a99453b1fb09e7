/*
 * Closes a dialog and leaves the room when a button wired to this listener is clicked. kind is
 * fixed at construction and picks one of five branches. Every branch dismisses the dialog and then
 * calls the static RoomExitHandler.exitRoom. Only kind 2 also resets the shared SongManager, and
 * only when exitRoom returns true. host is checked for null but not otherwise used.
 */
package app.live.room;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector: 0, 1, 3 and any value outside 0 to 3 behave the same, and only 2 differs.
     */
    public final int kind;
    public final RoomExitHandler host;
    public ConfirmDialogListener(RoomExitHandler host, int kind) {
      this.kind = kind;
      this.host = host;
    }

    /**
     * The button index which is not read. Any button wired to this listener leaves the room.
     */
    @Override public final void onClick(DialogInterface exitingDialog, int which) {
        switch (this.kind) {
            case 0: {
                RoomExitHandler roomExitHandler = this.host;
                // Throws if the listener was built with a null host, before the dialog is touched.
                Intrinsics.checkNotNullParameter(roomExitHandler, "this$0");
                // Dismissal comes first, so the dialog is already closed when exitRoom runs,
                // whatever it returns.
                exitingDialog.dismiss();
                RoomExitHandler.exitRoom();
                return;
            }
            case 1: {
                RoomExitHandler roomExitHandler = this.host;
                Intrinsics.checkNotNullParameter(roomExitHandler, "this$0");
                exitingDialog.dismiss();
                RoomExitHandler.exitRoom();
                return;
            }
            case 2: {
                RoomExitHandler roomExitHandler = this.host;
                Intrinsics.checkNotNullParameter(roomExitHandler, "this$0");
                exitingDialog.dismiss();
                // If exitRoom returns false, SongManager is left untouched.
                if (RoomExitHandler.exitRoom()) SongManager.INSTANCE.reset();
                return;
            }
            case 3: {
                RoomExitHandler roomExitHandler = this.host;
                Intrinsics.checkNotNullParameter(roomExitHandler, "this$0");
                exitingDialog.dismiss();
                RoomExitHandler.exitRoom();
                return;
            }
            default: {
                RoomExitHandler roomExitHandler = this.host;
                Intrinsics.checkNotNullParameter(roomExitHandler, "this$0");
                exitingDialog.dismiss();
                RoomExitHandler.exitRoom();
                return;
            }
        }
    }
  }
