/*
 * Handles clicks on dialogs that end a room session, with kind fixed at construction choosing the
 * branch. Kind 0 dismisses the dialog, resets the shared SongManager and asks the host view to
 * show its force-exit dialog. Any other kind resets, dismisses, and then checks the host's room
 * callback. When that callback reports the mic available, it clears LiveRoomManager.canSwitch and
 * shows a cancelable processing dialog over the top activity, storing it in the host's
 * exitingDialog field.
 */
package app.live.room;

import android.content.DialogInterface;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.util.DialogUtils;
import app.net.ActivityDialogClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ForceEndDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 chains to the force-exit prompt, and every other value takes the default branch.
     */
    public final int kind;
    public final VoiceLiveRoomView host;
    public ForceEndDialogListener(VoiceLiveRoomView host, int kind) {
      this.kind = kind;
      this.host = host;
    }

    @Override public final void onClick(DialogInterface dialogInterface, int which) {
        // Starts true, may be cleared below, and is only read in the default branch.
        boolean micAvailable = true;
        switch (this.kind) {
            case 0: {
                VoiceLiveRoomView voiceLiveRoomView = this.host;
                Intrinsics.checkNotNullParameter(voiceLiveRoomView, "this$0");
                dialogInterface.dismiss();
                // Song state is cleared before the force-exit dialog is requested.
                SongManager.INSTANCE.reset();
                voiceLiveRoomView.showForceExitDialog();
                return;
            }
            default: {
                VoiceLiveRoomView voiceLiveRoomView = this.host;
                Intrinsics.checkNotNullParameter(voiceLiveRoomView, "this$0");
                // Unlike kind 0, the reset here comes before dismiss.
                SongManager.INSTANCE.reset();
                dialogInterface.dismiss();
                LiveRoomListener hostView = voiceLiveRoomView.getRoomCallback();
                // micAvailable stays true only when a room callback exists and reports the mic available.
                // Otherwise only the reset and dismiss happen.
                if (!(hostView != null && hostView.isMicAvailable())) micAvailable = false;
                if (micAvailable) {
                    LiveRoomManager liveRoomManager = LiveRoomManager.INSTANCE;
                    liveRoomManager.getClass();
                    // Static flag shared through LiveRoomManager. It is cleared even when no
                    // activity is available for the progress dialog.
                    LiveRoomManager.canSwitch = false;
                    BaseActivity topBaseActivity = ActivityStack.getInstance().getTopBaseActivity();
                    // With no base activity on the stack, or a top one that is finishing, no
                    // dialog is shown and exitingDialog keeps its old value.
                    if (topBaseActivity != null && !topBaseActivity.isFinishing()) {
                        // The result replaces any earlier exitingDialog on the host. The click
                        // listener is bound to the same top activity with kind 3.
                        voiceLiveRoomView.exitingDialog = DialogUtils.showCancelableProcessingDialog(
                                topBaseActivity, "正在结束...", "强制结束", 3000L,
                                new ActivityDialogClickListener(topBaseActivity, 3));
                    }
                }
                return;
            }
        }
    }
  }
