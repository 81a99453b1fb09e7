/*
 * A dialog click listener for GroupSettingsActivity. It dismisses the dialog, then calls the
 * activity's presenter as a FamilyManageView with the activity's groupId. Type 0 calls
 * dissolveFamily. Any other type calls onFamilyMembersSelected with a one-element list holding the
 * session user's id. If the activity has no presenter, the click only dismisses the dialog.
 */
package app.family.group;

import android.content.DialogInterface;

import app.family.FamilyManageView;

import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.family.GroupSettingsActivity;

import java.util.Collections;

public final class GroupSettingsDialogListener implements DialogInterface.OnClickListener {

    public final int type;

    public final GroupSettingsActivity activity;

    public GroupSettingsDialogListener(GroupSettingsActivity groupSettingsActivity, int type) {
        this.type = type;
        this.activity = groupSettingsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        GroupSettingsActivity groupSettingsActivity = this.activity;
        switch (type) {
            case 0:
                dialogInterface.dismiss();
                FamilyManageView familyManageView = (FamilyManageView) groupSettingsActivity.getPresenter();
                if (familyManageView != null) {
                    familyManageView.dissolveFamily(groupSettingsActivity.groupId);
                    break;
                }
                break;
            default:
                dialogInterface.dismiss();
                FamilyManageView familyManageView2 = (FamilyManageView) groupSettingsActivity.getPresenter();
                if (familyManageView2 != null) {
                    // Collections.singletonList is immutable, so the receiver cannot add to or
                    // remove from this list.
                    familyManageView2.onFamilyMembersSelected(groupSettingsActivity.groupId, Collections.singletonList(UserSession.getInstance().getUserId()));
                    break;
                }
                break;
        }
    }
}
