/*
 * One checked-change listener shared by several screens; the type given at construction picks the
 * target's class and what a toggle does. The cases cover checking a chip in its group, a group
 * mute setting, a password-room warning, a subscription toggle, a daily banner dismissal and
 * showing a room password field. Each branch casts the target to its own class, so a target of the
 * wrong class for its type throws ClassCastException on the first toggle.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.NoticeManager;
import com.zenmelin.oao.module.family.GroupSettingsActivity;
import com.zenmelin.oao.module.game.story.IntegralRoomModeSelector;
import com.zenmelin.oao.module.home.subscribe.SubscribeMessageActivity;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.oao.widget.banner.AppNoticeLayout;

import java.util.Calendar;

import app.dialog5.RoomSettingsDialog;
import app.family.FamilyManageView;
import app.net.DialogDismissListener;
import app.story.UncheckOnClickListener;
import subscribe.notify.SubscribePresenter;
import kotlin.jvm.functions.Function1;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    /**
     * Cast by type: 0 Chip, 1 GroupSettingsActivity, 2 Context, 3 SubscribeMessageActivity, 4
     * AppNoticeLayout, any other RoomSettingsDialog.
     */
    private final Object target;
    private final int type;

    public CheckedChangeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type selects which kind of target this listener serves
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0: {
                Chip chip = (Chip) target;
                // Chip keeps its group hook and its own listener private (it forwards to both itself);
                // the public way to record a check in its ChipGroup is the group's check(id).
                if (isChecked && chip.getParent() instanceof ChipGroup) {
                    ((ChipGroup) chip.getParent()).check(chip.getId());
                }
                break;
            }
            case 1: {
                GroupSettingsActivity activity = (GroupSettingsActivity) target;
                GroupSettingsActivity.Companion companion = GroupSettingsActivity.Companion;
                // Detaching the listener first means later toggles of this button, including
                // programmatic ones, no longer reach this handler.
                buttonView.setOnCheckedChangeListener(null);
                activity.showLoadingDialog("", true);
                FamilyManageView view = (FamilyManageView) activity.getPresenter();
                if (view != null) {
                    // The new checked state is passed as the "mute" setting for this group id.
                    view.onFamilyUpdated(activity.groupId, "mute", isChecked);
                }
                break;
            }
            case 2: {
                Context context = (Context) target;
                IntegralRoomModeSelector.Companion companion = IntegralRoomModeSelector.Companion;
                // The warning appears only when the switch is turned on and the context is an
                // Activity. It says password rooms earn no competition points and asks for
                // confirmation; the second listener receives the button view.
                if (isChecked && (context instanceof Activity)) {
                    DialogUtils.createAlertDialog(context, false, "", "密码房不计算竞赛积分，是否确认开启密码？", "", "", new DialogDismissListener(28), new UncheckOnClickListener(buttonView, 0));
                }
                break;
            }
            case 3: {
                SubscribeMessageActivity activity = (SubscribeMessageActivity) target;
                SubscribeMessageActivity.Companion companion = SubscribeMessageActivity.Companion;
                SubscribePresenter presenter = (SubscribePresenter) activity.getPresenter();
                if (presenter != null) {
                    presenter.updateSubscribe(isChecked);
                }
                break;
            }
            case 4: {
                AppNoticeLayout layout = (AppNoticeLayout) target;
                // Only checking acts; unchecking leaves the stored day and the banner as they are.
                if (isChecked) {
                    NoticeManager manager = NoticeManager.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    // The day of month comes from AppController's current time. For example, a
                    // time on the 5th stores 5 under "banner_last_show_day".
                    calendar.setTimeInMillis(AppController.get().getSystemCurrentTime());
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    manager.prefs.edit().putInt("banner_last_show_day", day).apply();
                    layout.dismiss();
                }
                break;
            }
            default: {
                RoomSettingsDialog dialog = (RoomSettingsDialog) target;
                RoomSettingsDialog.Companion companion = RoomSettingsDialog.Companion;
                if (buttonView.isChecked()) {
                    Function1 function1 = dialog.getOnCheckedChange();
                    boolean flag = false;
                    // The dialog's onCheckedChange hook can veto showing the password. If it
                    // returns true, setPasswordVisible(true) is skipped; if it is unset or returns
                    // false, the password is shown.
                    if (function1 != null && ((Boolean) function1.invoke(buttonView)).booleanValue()) {
                        flag = true;
                    }
                    if (!flag) {
                        dialog.setPasswordVisible(true);
                    }
                } else {
                    // Unchecking hides the password field without consulting the hook.
                    dialog.setPasswordVisible(false);
                }
                break;
            }
        }
    }
}
