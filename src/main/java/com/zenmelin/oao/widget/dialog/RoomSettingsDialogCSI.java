/*
 * A reduced room settings dialog that offers only the room password toggle and its 4-character
 * input. initData() copies the password field into the views: a non-empty value switches the panel
 * on and shows it. Only the host may flip the switch; for anyone else it is flipped straight back.
 * Confirm validates the host's password and reports it through CsiCallback.onConfirm, and both
 * buttons hide the keyboard and dismiss.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.zenmelin.oao.widget.PasswordInputPanel;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

/**
 * 只提供密码设置的房间设置dialog
 **/

public class RoomSettingsDialogCSI extends CompatDialog {
    /**
     * In this dialog, onConfirm always receives code 0, and newPassword is null when the password
     * switch is off.
     */
    public interface CsiCallback {
        void onConfirm(int code, String newPassword);
    }

    private String password;
    private boolean isHost;

    private SwitchCompat pwdSwitch;
    private PasswordInputPanel passwordPanel;

    private CsiCallback callback;

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_room_settings_csi");
    }

    @Override
    protected void initView(View view) {
        pwdSwitch = (SwitchCompat) findViewById(ResourceHelper.getViewId("sc_pwd_enable"));
        passwordPanel = (PasswordInputPanel) findViewById(ResourceHelper.getViewId("passwordInputPanel"));
    }

    @Override
    protected void initData() {
        // Same view setup as RoomSettingsDialog: a set password shows the panel with the cursor at
        // the end, and no password hides the panel but keeps its space.
        if (!TextUtils.isEmpty(password)) {
            passwordPanel.getEditText().setText(password);
            passwordPanel.getEditText().setSelection(password.length());
            pwdSwitch.setChecked(true);
            passwordPanel.setVisibility(View.VISIBLE);
        } else {
            passwordPanel.getEditText().setText(null);
            pwdSwitch.setChecked(false);
            passwordPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);

    }

    @Override
    protected void initListener() {
        pwdSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the host check applies here, with no stage condition; the click has already
                // flipped the switch, so toggle() restores it.
                if (!isHost) {
                    pwdSwitch.toggle();
                    ToastUtil.showShortToast("只允许在准备状态并且是房主修改状态");
                    return;
                }

                if (pwdSwitch.isChecked()) {
                    ScreenUtil.showKeyboard(view.getContext(), passwordPanel.getEditText());
                    passwordPanel.setVisibility(View.VISIBLE);
                } else {
                    ScreenUtil.hideKeyboard(view.getContext(), passwordPanel.getEditText());
                    passwordPanel.setVisibility(View.INVISIBLE);
                }
            }
        });

        findViewById(ResourceHelper.getViewId("btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHost) {
                    // A switched-on password must be exactly 4 characters, or the dialog stays
                    // open with a toast.
                    if (pwdSwitch.isChecked()
                            && passwordPanel.getEditText().getText().length() != 4) {
                        ToastUtil.showShortToast("请输入正确的房间密码");
                        return;
                    }

                    if (callback != null) {
                        callback.onConfirm(0,
                                pwdSwitch.isChecked() ? passwordPanel.getEditText().getText().toString() : null);
                    }
                }

                // Non-host users skip the callback and just close the dialog.
                ScreenUtil.hideKeyboard(view.getContext(), passwordPanel.getEditText());
                dismiss();
            }
        });

        findViewById(ResourceHelper.getViewId("btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenUtil.hideKeyboard(view.getContext(), passwordPanel.getEditText());
                dismiss();
            }
        });
    }

    protected RoomSettingsDialogCSI() {
        super(null);
    }

}
