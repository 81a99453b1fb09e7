/*
 * Forwards a dialog cancel event to the owning BaseDialog's onCancel, passing the same
 * DialogInterface through.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final BaseDialog dialog;

    public CancelListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        BaseDialog owner = this.dialog;
        // Kotlin null check; it throws if the owner is null.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.onCancel(dialogInterface);
    }
}
