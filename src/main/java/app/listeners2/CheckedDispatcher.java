/*
 * Serves as a checked-change listener with two modes. Kind 0 puts the button's checked state back
 * to match its selected state, so tapping cannot change it on its own. Every other kind saves the
 * new value under the create_self_room_tips preference.
 */
package app.listeners2;

import android.widget.CompoundButton;

import com.zenmelin.oao.manager.ProfileStorageUtil;

/** Shared checked-change listener; {@link #kind} selects which handler runs. */
public final class CheckedDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckedDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // The second setChecked sets the value the button already had after this reset, so
                // it does not trigger another change event.
                compoundButton.setChecked(compoundButton.isSelected());
                return;
            default:
                ProfileStorageUtil.prefs.putBoolean("create_self_room_tips", isChecked);
                return;
        }
    }
}
