package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

/**
 * Forwards cancel events to the owning BaseDialog, passing on the same DialogInterface it
 * received.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {

    public final BaseDialog dialog;

    public CancelListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        BaseDialog this$0 = this.dialog;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onCancel(dialogInterface);
    }
}
