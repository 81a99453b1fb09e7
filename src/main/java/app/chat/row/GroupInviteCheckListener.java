/*
 * Checkbox listener for a group-creation invite row that stores one of two choices on the message
 * and restyles the invite button. Kind 0 records the fans box and any other kind the date-in box;
 * otherBox is the row's other checkbox. Unless the message was invited before, the button is
 * enabled when either box is checked.
 */
package app.chat.row;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import com.zenmelin.app.chat.model.GroupCreateInviteMessage;
import com.torreria.uix.UIRoundTextView;

public final class GroupInviteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final GroupCreateInviteMessage data;
    public final GroupCreateInviteProvider provider;
    public final CheckBox otherBox;
    public final UIRoundTextView inviteView;

    public GroupInviteCheckListener(GroupCreateInviteMessage groupCreateInviteMessage, GroupCreateInviteProvider provider, CheckBox checkBox, UIRoundTextView inviteView, int kind) {
        this.kind = kind;
        this.data = groupCreateInviteMessage;
        this.provider = provider;
        this.otherBox = checkBox;
        this.inviteView = inviteView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Starts true and turns false only when both this box and the other box are unchecked.
        boolean enabled = true;
        UIRoundTextView inviteView = this.inviteView;
        CompoundButton otherBox = this.otherBox;
        GroupCreateInviteProvider provider = this.provider;
        GroupCreateInviteMessage groupCreateInviteMessage = this.data;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(groupCreateInviteMessage, "$data");
                Intrinsics.checkNotNullParameter(provider, "this$0");
                // The choice is saved on the message before the style check, so it is kept even
                // when the button is left untouched.
                groupCreateInviteMessage.setFansChecked(isChecked);
                if (!groupCreateInviteMessage.isInvitedBefore()) {
                    // Example: unchecking this box while the other is checked keeps the button
                    // enabled; unchecking it while the other is unchecked disables it.
                    if (!isChecked && !otherBox.isChecked()) {
                        enabled = false;
                    }
                    Intrinsics.checkNotNullExpressionValue(inviteView, "inviteView");
                    provider.styleInviteButton(inviteView, enabled);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(groupCreateInviteMessage, "$data");
                Intrinsics.checkNotNullParameter(provider, "this$0");
                groupCreateInviteMessage.setDateInChecked(isChecked);
                if (!groupCreateInviteMessage.isInvitedBefore()) {
                    if (!isChecked && !otherBox.isChecked()) {
                        enabled = false;
                    }
                    Intrinsics.checkNotNullExpressionValue(inviteView, "inviteView");
                    provider.styleInviteButton(inviteView, enabled);
                }
                break;
        }
    }
}
