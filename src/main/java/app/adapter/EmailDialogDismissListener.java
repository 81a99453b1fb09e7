/*
 * A dialog button listener that only dismisses the dialog; it does not keep the EmailListActivity
 * passed to its constructor.
 */
package app.adapter;

import android.content.DialogInterface;

import com.zenmelin.oao.module.home.EmailListActivity;

public final class EmailDialogDismissListener implements DialogInterface.OnClickListener {
    public EmailDialogDismissListener(EmailListActivity emailListActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
