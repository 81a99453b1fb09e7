/*
 * Dialog button listener that dismisses the dialog and then reports a yes or no choice to an
 * optional callback.
 */
package app.quiz;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.story.upload.ScriptUploadFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackDialogListener implements DialogInterface.OnClickListener {

    /**
     * Receives true for action 0 and false for any other action; it may be null, in which case the
     * click only dismisses the dialog.
     */
    private final Function1<? super Boolean, Unit> callback;
    private final int which;

    public BooleanCallbackDialogListener(int which, Function1<? super Boolean, Unit> callback) {
        this.which = which;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Branches on the action fixed at construction, not on the clicked button index passed in,
        // so one instance answers the same way whichever button it is attached to.
        switch (this.which) {
            case 0: {
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.Companion;
                // The dialog is dismissed before the callback runs, so the callback always sees a
                // closed dialog.
                dialog.dismiss();
                if (callback != null) {
                    callback.invoke(true);
                }
                break;
            }
            default: {
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.Companion;
                dialog.dismiss();
                if (callback != null) {
                    callback.invoke(false);
                }
                break;
            }
        }
    }
}
