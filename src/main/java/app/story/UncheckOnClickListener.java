/*
 * Dialog button listener that closes the dialog and then unchecks the CompoundButton it was given.
 * Type 0 and every other type do exactly the same.
 */
package app.story;

import android.content.DialogInterface;
import android.widget.CompoundButton;

public final class UncheckOnClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final CompoundButton button;

    public UncheckOnClickListener(CompoundButton button, int type) {
        this.type = type;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CompoundButton compoundButton = this.button;
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                // Unchecking comes after dismissal; setChecked(false) on a button that is already
                // unchecked does not fire its checked-change listener.
                compoundButton.setChecked(false);
                return;
            default:
                dialogInterface.dismiss();
                compoundButton.setChecked(false);
                return;
        }
    }
}
