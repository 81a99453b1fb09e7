/*
 * Handles a dialog button click whose only effect on the dialog, in every branch, is dismissing
 * it. The action code chosen at construction just selects which case runs. Some cases first read
 * the Companion object of a related screen class before the dismiss.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.zenmelin.oao.module.usercenter.UserDetailEditActivity;
import com.zenmelin.oao.module.usercenter.UserNickModifyActivity;
import com.zenmelin.oao.module.usercenter.ui.UserVisitorToWhoFragment;
import com.zenmelin.oao.module.wedding.ui.CreateWeddingInviteCardActivity;
import com.zenmelin.oao.module.wedding.ui.DivorceActivity;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoSettingActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int action;

    /**
     * The code is stored as given with no range check, since every value reaches a dismiss.
     */
    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values 0 through 16 and the default all end in the same dismiss call, so any int,
        // including unknown or negative codes, closes the dialog.
        switch (action) {
            case 0:  // UserDetailEditActivity.Companion
                // Reading this static field makes the JVM initialize UserDetailEditActivity first
                // if that has not happened yet.
                UserDetailEditActivity.Companion companion = UserDetailEditActivity.Companion;
                dialog.dismiss();
                break;

            case 1:  // UserNickModifyActivity.Companion
                UserNickModifyActivity.Companion companion1 = UserNickModifyActivity.Companion;
                dialog.dismiss();
                break;

            // Cases without a Companion read, such as this one, go straight to dismissing.
            case 2:
                dialog.dismiss();
                break;

            case 3:
                dialog.dismiss();
                break;

            case 4:  // UserVisitorToWhoFragment.Companion
                UserVisitorToWhoFragment.Companion companion4 = UserVisitorToWhoFragment.Companion;
                dialog.dismiss();
                break;

            case 5:
                dialog.dismiss();
                break;

            case 6:  // CreateWeddingInviteCardActivity.Companion
                CreateWeddingInviteCardActivity.Companion companion6 = CreateWeddingInviteCardActivity.Companion;
                dialog.dismiss();
                break;

            case 7:
                dialog.dismiss();
                break;

            case 8:  // DivorceActivity.Companion
                DivorceActivity.Companion companion8 = DivorceActivity.Companion;
                dialog.dismiss();
                break;

            case 9:
                dialog.dismiss();
                break;

            case 10:  // UserXiaoWoSettingActivity.Companion
                // Codes 10, 11 and 12 take the same path, reading the same Companion before
                // dismissing.
                UserXiaoWoSettingActivity.Companion companion10 = UserXiaoWoSettingActivity.Companion;
                dialog.dismiss();
                break;

            case 11:  // UserXiaoWoSettingActivity.Companion
                UserXiaoWoSettingActivity.Companion companion11 = UserXiaoWoSettingActivity.Companion;
                dialog.dismiss();
                break;

            case 12:  // UserXiaoWoSettingActivity.Companion
                UserXiaoWoSettingActivity.Companion companion12 = UserXiaoWoSettingActivity.Companion;
                dialog.dismiss();
                break;

            case 13:
                dialog.dismiss();
                break;

            case 14:
                dialog.dismiss();
                break;

            case 15:
                dialog.dismiss();
                break;

            case 16:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
