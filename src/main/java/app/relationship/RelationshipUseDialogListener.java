/*
 * Sends the user from a dialog on RelationshipUseActivity to the store's "ring" section. The index
 * given at construction is checked, yet both branches run the same steps, dismissing the dialog
 * and then opening the store, so every index and every button lead to the same screen.
 */
package app.relationship;

import android.content.DialogInterface;

import com.zenmelin.oao.module.relationship.ui.RelationshipUseActivity;
import com.zenmelin.oao.module.store.StoreActivity;

public final class RelationshipUseDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final RelationshipUseActivity activity;

    public RelationshipUseDialogListener(RelationshipUseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                dialogInterface.dismiss();
                StoreActivity.Companion.start(this.activity, "ring");
                break;
            default:
                dialogInterface.dismiss();
                // Same call as case 0, so changing the section for one index means editing only
                // that branch.
                StoreActivity.Companion.start(this.activity, "ring");
                break;
        }
    }
}
