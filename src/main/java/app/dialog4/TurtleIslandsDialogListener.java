package app.dialog4;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import com.zenmelin.oao.module.acts.turtle.TurtleIslandsActivity;

/**
 * Action 0 applies the user's info. Any other action value closes the activity.
 */
public final class TurtleIslandsDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final TurtleIslandsActivity activity;

    public TurtleIslandsDialogListener(TurtleIslandsActivity turtleIslandsActivity, int i) {
        this.action = i;
        this.activity = turtleIslandsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.action;
        TurtleIslandsActivity turtleIslandsActivity = this.activity;
        switch (i) {
            case 0:
                TurtleIslandsActivity.Companion companion = TurtleIslandsActivity.Companion;
                Intrinsics.checkNotNullParameter(turtleIslandsActivity, "this$0");
                dialog.dismiss();
                turtleIslandsActivity.applyMyUserInfo();
                return;
            default:
                Intrinsics.checkNotNullParameter(turtleIslandsActivity, "this$0");
                dialog.dismiss();
                // An activity that is already finishing is dropped, so finish() is only called on
                // a live one.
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
