/*
 * Sends the user from a dialog on RelationshipActivity to the store, with the index at
 * construction choosing the store section. Index 0 opens the "male_token" section and any other
 * index opens "female_token". The dialog is dismissed before the store starts, and the pressed
 * button number is ignored.
 */
package app.relationship;

import android.content.DialogInterface;

import com.zenmelin.oao.module.relationship.ui.RelationshipActivity;
import com.zenmelin.oao.module.store.StoreActivity;

public final class RelationshipStoreDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final RelationshipActivity activity;

    public RelationshipStoreDialogListener(RelationshipActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                dialogInterface.dismiss();
                StoreActivity.Companion.start(this.activity, "male_token");
                break;
            default:
                dialogInterface.dismiss();
                // Every non-zero index, not just 1, lands on the "female_token" section.
                StoreActivity.Companion.start(this.activity, "female_token");
                break;
        }
    }
}
