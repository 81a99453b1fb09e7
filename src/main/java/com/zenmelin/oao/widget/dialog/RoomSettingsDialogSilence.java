/*
 * A room settings dialog with the password toggle and input plus an underlined report link,
 * without the music and video switches. initData() enables password editing only for the host at
 * stage 0 and shows the panel when a password is set. The switch click is reverted for non-hosts
 * or at stage 1. Confirm checks that an enabled password has 4 characters, then sends it through
 * SilenceCallback.onConfirm. The report link calls onReport, and every exit path dismisses the
 * dialog.
 */
package com.zenmelin.oao.widget.dialog;

import android.graphics.Paint;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.widget.PasswordInputPanel;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

/**
 * 房间设置：密码与举报
 */

public class RoomSettingsDialogSilence extends CompatDialog {

    private SwitchCompat pwdSwitch;

    private PasswordInputPanel passwordPanel;

    private TextView reportText;

    private RoomSettingsDialogSilence.SilenceCallback callback;

    private String password;

    private boolean isHost;

    private int stage;

    protected RoomSettingsDialogSilence() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_room_settings_silence");
    }

    @Override
    protected void initView(View view) {
        pwdSwitch = (SwitchCompat) findViewById(ResourceHelper.getViewId("sc_pwd_enable"));
        passwordPanel = (PasswordInputPanel) findViewById(ResourceHelper.getViewId("passwordInputPanel"));
        // 举报
        reportText = (TextView) findViewById(ResourceHelper.getViewId("click_to_report"));
        // 添加下划线
        reportText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reportText.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initData() {
        // Editing is limited to the host at stage 0; the panel itself is shown or hidden only by
        // whether a password exists.
        passwordPanel.getEditText().setEnabled(isHost && stage == 0);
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
    protected void initListener() {
        pwdSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has already flipped when this runs, so a blocked user sees it snap
                // back; this covers a non-host or stage 1.
                if (!isHost || stage == 1) {
                    pwdSwitch.toggle();
                    ToastUtil.showShortToast("只允许在准备状态并且是房主修改状态");
                    return;
                }

                if (pwdSwitch.isChecked()) {
                    ScreenUtil.showKeyboard(v.getContext(), passwordPanel.getEditText());
                    passwordPanel.setVisibility(View.VISIBLE);
                } else {
                    ScreenUtil.hideKeyboard(v.getContext(), passwordPanel.getEditText());
                    passwordPanel.setVisibility(View.INVISIBLE);
                }
            }
        });

        findViewById(ResourceHelper.getViewId("btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHost) {
                    // Validation runs only for the host; for example a 5-character entry is
                    // refused while the switch is on.
                    if (pwdSwitch.isChecked() && passwordPanel.getEditText().getText().length() != 4) {
                        ToastUtil.showShortToast("请输入正确的房间密码");
                        return;
                    }

                    if (callback != null) {
                        // Sends code 0 and the entered text, or null when the password switch is
                        // off.
                        callback.onConfirm(0,
                                pwdSwitch.isChecked() ? passwordPanel.getEditText().getText().toString() : null
                                );
                    }
                }

                // Reached by non-hosts and by a host whose input passed, so the keyboard is always
                // closed before dismiss.
                ScreenUtil.hideKeyboard(v.getContext(), passwordPanel.getEditText());
                dismiss();
            }
        });

        findViewById(ResourceHelper.getViewId("btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.hideKeyboard(v.getContext(), passwordPanel.getEditText());
                dismiss();
            }
        });

        // The report callback is optional; the dialog closes whether or not a listener is set.
        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onReport();
                }
                dismiss();
            }
        });
    }

    /**
     * onConfirm is only called for the host, after the password length check.
     */
    public interface SilenceCallback {
        void onReport();

        // 点击确定的时候回调
        void onConfirm(int code, String newPassword);
    }
}
