package app.quiz;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.story.upload.ScriptUploadFragment;

import app.common.function.k_2;

public final class BooleanCallbackDialogListener implements DialogInterface.OnClickListener {

    private final k_2 callback;
    private final int which;

    public BooleanCallbackDialogListener(int which, k_2 callback) {
        this.which = which;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0: {
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.companion;
                dialog.dismiss();
                if (callback != null) {
                    callback.invoke(true);
                }
                break;
            }
            default: {
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.companion;
                dialog.dismiss();
                if (callback != null) {
                    callback.invoke(false);
                }
                break;
            }
        }
    }
}
