/*
 * A dialog click listener that ignores which button was pressed and dismisses the dialog, then
 * either runs or cancels the stored PermissionTask. Types 1 and 3 cancel; 0, 2 and every other
 * value execute.
 */
package app.permission;

import android.content.DialogInterface;

public final class RequestDialogListener implements DialogInterface.OnClickListener {

    public final int type;

    public final PermissionTask request;

    public RequestDialogListener(PermissionTask request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        PermissionTask request = this.request;
        switch (type) {
            case 0:
                // Every branch dismisses the dialog before calling the task, so the dialog is
                // already gone if execute or cancel throws.
                dialogInterface.dismiss();
                request.execute();
                break;
            case 1:
                dialogInterface.dismiss();
                request.cancel();
                break;
            case 2:
                dialogInterface.dismiss();
                request.execute();
                break;
            case 3:
                dialogInterface.dismiss();
                request.cancel();
                break;
            default:
                dialogInterface.dismiss();
                request.execute();
                break;
        }
    }
}
