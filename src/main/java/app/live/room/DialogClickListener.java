/*
 * Handles a button press on a dialog in one of two ways chosen by mode. For modes 0 and 1 it
 * dismisses the dialog and, if the room activity has a presenter, asks its LiveRoomPresenter to
 * send a user-manage request with the stored flag inverted. For any other mode it dismisses the
 * dialog, shows a loading dialog and passes the group id, the member id and a pair of role codes
 * to the family operation view. The constructor used decides what target and extra hold, and
 * onClick casts them back according to mode.
 */
package app.live.room;

import android.content.DialogInterface;

import app.family.FamilyOperationView;

import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.module.usercenter.UserDetailMoreActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: 0 and 1 expect a presenter and a user id in target and extra,
     * and any other value expects the detail activity and its response.
     */
    public final int mode;

    public final Object target;

    public final Object extra;

    public final boolean flag;

    /**
     * Fixes mode at 2, so onClick always takes the default branch for this constructor.
     */
    public DialogClickListener(boolean flag, UserDetailMoreActivity userDetailMoreActivity, UserResponse.DetailResponse detailResponse) {
        this.mode = 2;
        this.flag = flag;
        this.target = userDetailMoreActivity;
        this.extra = detailResponse;
    }

    /**
     * Mode comes from the caller; only 0 or 1 match the presenter and String stored here, since
     * any other value makes onClick cast them to the detail-screen types.
     */
    public DialogClickListener(BaseLiveRoomPresenter baseLiveRoomPresenter, String userId, boolean flag, int i) {
        this.mode = i;
        this.target = baseLiveRoomPresenter;
        this.extra = userId;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                BaseLiveRoomPresenter presenter = (BaseLiveRoomPresenter) this.target;
                String userId = (String) this.extra;
                boolean currentFlag = this.flag;
                dialogInterface.dismiss();
                // Without a presenter the dialog is still dismissed, but no request is sent.
                if (presenter.activity.getPresenter() != null) {
                    ((LiveRoomPresenter) presenter.activity.getPresenter()).sendUserManage(userId, !currentFlag);
                    return;
                }
                return;
            case 1:
                BaseLiveRoomPresenter roomPresenter = (BaseLiveRoomPresenter) this.target;
                String targetUserId = (String) this.extra;
                boolean targetFlag = this.flag;
                dialogInterface.dismiss();
                if (roomPresenter.activity.getPresenter() != null) {
                    ((LiveRoomPresenter) roomPresenter.activity.getPresenter()).sendUserManage(targetUserId, !targetFlag);
                    return;
                }
                return;
            default:
                UserDetailMoreActivity detailActivity = (UserDetailMoreActivity) this.target;
                UserResponse.DetailResponse data = (UserResponse.DetailResponse) this.extra;
                boolean selected = this.flag;
                // A true flag gives roles 127 then 64, and false gives 64 then 127.
                int firstRole = selected ? 127 : 64;
                int secondRole = selected ? 64 : 127;
                dialogInterface.dismiss();
                detailActivity.showLoadingDialog("", true);
                FamilyOperationView familyOperationView = (FamilyOperationView) detailActivity.getLazyPresenter().getValue();
                String groupId = detailActivity.getGroupId();
                // A missing group id is sent as an empty string.
                if (groupId == null) {
                    groupId = "";
                }
                String memberId = data.getUser().id;
                familyOperationView.onMemberRoleChanged(groupId, memberId, firstRole, secondRole);
                return;
        }
    }
}
