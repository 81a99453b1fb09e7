/*
 * One OnCheckedChangeListener shared by five screens, where kind decides how target is cast and
 * what the checked button sets. Kind 0 sets the seat position and kind 1 the script price version.
 * Kind 2 sets the pending gender. Kind 3 and every other value set the selected goods index in the
 * two buy dialogs. target must match its kind, or the cast throws ClassCastException.
 */
package app.live.listener;

import android.widget.RadioGroup;

import app.game.story2.ScriptPayDialog;

import app.store.purchase.BuyGoodsDialog;
import app.store.purchase.BuyGoodsDialog2;

import com.zenmelin.oao.R;
import com.zenmelin.oao.module.game.live.ui.LivePositionSettingActivity;
import com.zenmelin.oao.module.splash.UserInfoEditActivity;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Any value other than 0 to 3 falls to the default branch and treats target as
     * BuyGoodsDialog2.
     */
    public final int kind;
    public final Object target;

    public RadioCheckListener(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                LivePositionSettingActivity activity = (LivePositionSettingActivity) target;
                LivePositionSettingActivity.Companion companion = LivePositionSettingActivity.Companion;
                // The three position buttons map to seat numbers 0, 4 and 8; any other id leaves
                // the current selection unchanged.
                if (checkedId == R.id.rb_position_1) {
                    activity.setSelectedSeatNum(0);
                } else if (checkedId == R.id.rb_position_2) {
                    activity.setSelectedSeatNum(4);
                } else if (checkedId == R.id.rb_position_3) {
                    activity.setSelectedSeatNum(8);
                }
                return;
            }
            case 1: {
                ScriptPayDialog dialog = (ScriptPayDialog) target;
                // Only publicEnjoyView selects PUBLIC_ENJOY and every other id falls back to
                // ORDINARY; the price is refreshed after each change so it matches the chosen
                // version.
                if (checkedId == R.id.ordinaryView) {
                    dialog.setVersionType(ScriptPayDialog.VersionType.ORDINARY);
                    dialog.refreshPrice();
                } else if (checkedId == R.id.publicEnjoyView) {
                    dialog.setVersionType(ScriptPayDialog.VersionType.PUBLIC_ENJOY);
                    dialog.refreshPrice();
                } else {
                    dialog.setVersionType(ScriptPayDialog.VersionType.ORDINARY);
                    dialog.refreshPrice();
                }
                return;
            }
            case 2: {
                UserInfoEditActivity activity = (UserInfoEditActivity) target;
                UserInfoEditActivity.Companion companion = UserInfoEditActivity.Companion;
                Integer gender = null;
                // Male gives 0 and female gives 1; any other id passes null, which clears the
                // pending gender rather than keeping the old one.
                if (checkedId == R.id.btn_male) {
                    gender = Integer.valueOf(0);
                } else if (checkedId == R.id.btn_female) {
                    gender = Integer.valueOf(1);
                }
                activity.setPendingGender(gender);
                return;
            }
            case 3: {
                BuyGoodsDialog dialog = (BuyGoodsDialog) target;
                // The three, seven and fourteen day buttons map to indexes 0, 1 and 2; an unknown
                // id falls back to index 0.
                if (checkedId == R.id.btn_three_day) {
                    dialog.setSelectedIndex(0);
                } else if (checkedId == R.id.btn_seven_day) {
                    dialog.setSelectedIndex(1);
                } else if (checkedId == R.id.btn_fourteen_day) {
                    dialog.setSelectedIndex(2);
                } else {
                    dialog.setSelectedIndex(0);
                }
                return;
            }
            default: {
                BuyGoodsDialog2 dialog = (BuyGoodsDialog2) target;
                BuyGoodsDialog2.Companion companion = BuyGoodsDialog2.Companion;
                // Same mapping as kind 3, applied to BuyGoodsDialog2.
                if (checkedId == R.id.btn_three_day) {
                    dialog.setSelectedIndex(0);
                } else if (checkedId == R.id.btn_seven_day) {
                    dialog.setSelectedIndex(1);
                } else if (checkedId == R.id.btn_fourteen_day) {
                    dialog.setSelectedIndex(2);
                } else {
                    dialog.setSelectedIndex(0);
                }
                return;
            }
        }
    }
}
