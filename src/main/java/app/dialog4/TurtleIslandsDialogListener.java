/*
 * Handles a dialog button on the turtle-islands screen. Action 0 dismisses the dialog and applies
 * the player's own user info; any other action dismisses it and closes the activity. The button
 * index is ignored, so each instance stands for one button.
 */
package app.dialog4;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import com.zenmelin.oao.module.acts.turtle.TurtleIslandsActivity;

public final class TurtleIslandsDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 runs applyMyUserInfo; every other value closes the screen.
     */
    public final int action;
    public final TurtleIslandsActivity activity;

    public TurtleIslandsDialogListener(TurtleIslandsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TurtleIslandsActivity turtleIslandsActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(turtleIslandsActivity, "this$0");
                dialog.dismiss();
                turtleIslandsActivity.applyMyUserInfo();
                return;
            default:
                Intrinsics.checkNotNullParameter(turtleIslandsActivity, "this$0");
                dialog.dismiss();
                // Nulling the reference for an activity that is already finishing makes the next
                // check return early, so finish() is called only on a live activity.
                if (turtleIslandsActivity.isFinishing()) {
                    turtleIslandsActivity = null;
                }
                if (turtleIslandsActivity == null) {
                    return;
                }
                turtleIslandsActivity.finish();
                return;
        }
    }
}
