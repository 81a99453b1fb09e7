/*
 * Dialog button listener for the script upload fragment. Action 0 submits the script, choosing
 * edit or create by whether it is new; any other action closes the page.
 */
package app.quiz;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.story.upload.ScriptUploadFragment;

public final class UploadEditDialogListener implements DialogInterface.OnClickListener {

    private final ScriptUploadFragment uploadFragment;
    private final int actionType;

    public UploadEditDialogListener(ScriptUploadFragment uploadFragment, int actionType) {
        this.actionType = actionType;
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0: {
                ScriptUploadFragment fragment = this.uploadFragment;
                dialog.dismiss();
                // An existing script goes through submitEdit and a new one through submitCreate;
                // both receive true.
                if (!fragment.isNewScript()) {
                    fragment.submitEdit(true);
                } else {
                    fragment.submitCreate(true);
                }
                break;
            }
            default: {
                ScriptUploadFragment fragment = this.uploadFragment;
                // In both branches the dialog is dismissed before the fragment is asked to submit
                // or close the page.
                dialog.dismiss();
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.Companion;
                fragment.closePage();
                break;
            }
        }
    }
}
