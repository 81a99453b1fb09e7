/*
 * Handles a dialog button click by casting the stored target to the type that the action code
 * selects and running that screen's next step: closing a page, opening a recharge sheet, starting
 * phone binding or membership, or opening notification settings. The target given to the
 * constructor must match the type its action expects, or onClick throws a ClassCastException. Most
 * cases dismiss the dialog before acting.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.base.BaseFragment;
import app.dynamic.publish.PublishPage;
import app.payment.recharge.ChargeBottomSheet;

import com.zenmelin.oao.module.game.story.PhoneBindingActivity;
import com.zenmelin.oao.module.member.MemberActivity;
import com.zenmelin.oao.module.usercenter.InputFiledEditActivity;
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog;
import com.zenmelin.oao.module.usercenter.UserDetailEditActivity;
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity;
import com.zenmelin.oao.module.usercenter.ui.UserVisitorToWhoFragment;
import com.zenmelin.oao.util.NotificationUtilKt;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Codes 0 to 5 map to fixed target types; any other value, negative ones included, falls
        // to the default branch and treats the target as an Activity.
        switch (action) {
            case 0:
                // InputFiledEditActivity
                InputFiledEditActivity inputFiledEditActivity = (InputFiledEditActivity) target;
                dialog.dismiss();
                inputFiledEditActivity.finish();
                break;

            case 1:
                // SoupAnswerPropDialog
                SoupAnswerPropDialog propDialog = (SoupAnswerPropDialog) target;
                dialog.dismiss();
                ChargeBottomSheet chargeBottomSheet  = new ChargeBottomSheet();
                // The sheet is shown in the dialog fragment's child fragment manager, so it
                // belongs to that fragment.
                chargeBottomSheet.show(propDialog.getChildFragmentManager(), "soup_answer_prop_layer");
                break;

            case 2:
                // UserDetailEditActivity
                UserDetailEditActivity userDetailEditActivity = (UserDetailEditActivity) target;
                // This case does not dismiss here; the dialog is handed to confirmDiscard, which
                // decides what happens to it.
                userDetailEditActivity.confirmDiscard(dialog);
                break;

            case 3:
                // DynamicPublishActivity
                DynamicPublishActivity dynamicPublishActivity = (DynamicPublishActivity) target;
                dialog.dismiss();
                PhoneBindingActivity.Companion.start(dynamicPublishActivity, 0, 0);
                break;

            case 4:
                // UserVisitorToWhoFragment
                BaseFragment fragment = (UserVisitorToWhoFragment) target;
                dialog.dismiss();
                MemberActivity.Navigator navigator = MemberActivity.Navigator;
                // Reads the context field declared on BaseFragment; the cast above still requires
                // the target to be a UserVisitorToWhoFragment.
                Context context = fragment.context;
                navigator.start(context);
                break;

            case 5:
                // PublishPage
                PublishPage publishPage=(PublishPage)target;
                dialog.dismiss();
                publishPage.getActivity().finish();
                break;

            default:
                // NotificationUtil
                Activity activity = (Activity)target;
                dialog.dismiss();
                NotificationUtilKt.openNotificationSettings(activity);
                break;
        }
    }
}
