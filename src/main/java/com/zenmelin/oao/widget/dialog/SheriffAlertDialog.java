/*
 * A non-cancelable dialog that shows one player's numbered avatar, or an empty-state panel when no
 * player is given, and closes itself after a set number of seconds. The CountDownTimer is built in
 * onCreate and started only when the dialog is shown. It is canceled on dismiss or when the window
 * detaches, so the time it counts is time on screen.
 */
package com.zenmelin.oao.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenmelin.oao.module.game.wolf.base.bean.PlayerInfo;
import com.zenmelin.oao.util.AvatarUtil;
import com.zenmelin.oao.widget.NumberAvatarView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.util.ScreenUtil;

public class SheriffAlertDialog extends AppCompatDialog {

    private PlayerInfo player;

    /**
     * Countdown length in seconds; it is turned into milliseconds in int arithmetic when the timer
     * is built.
     */
    private int seconds;

    private NumberAvatarView avatarView;

    private CountDownTimer countDownTimer;

    public SheriffAlertDialog(Context context, PlayerInfo player, int seconds) {
        super(context);
        this.player = player;
        this.seconds = seconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId("dialog_sheriff_alert"));
        // Neither outside touches nor the back key close it; it closes only from code, including
        // the countdown below.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(ResourceHelper.getStyleId("NormalDialogStyle"));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 76% of the screen width, truncated to int: a 1080 px wide screen gives 820
            // px (820.8 truncated).
            params.width = (int) ((float) ScreenUtil.getScreenWidth(getContext()) * 0.76F);
            window.setAttributes(params);
        }

        // Exactly one of the two panels is made visible, chosen by whether a player was passed in.
        if (player != null) {
            avatarView = (NumberAvatarView) findViewById(ResourceHelper.getViewId("avatarView"));
            LinearLayout ll_content = (LinearLayout) findViewById(ResourceHelper.getViewId("ll_content"));
            if (ll_content != null) {
                ll_content.setVisibility(View.VISIBLE);
            }
            avatarView.setAvatarNumber(player.number);
            AvatarUtil.loadAvatar(getContext(), avatarView, player.avatar);

        } else {
            LinearLayout ll_no_content = (LinearLayout) findViewById(ResourceHelper.getViewId("ll_no_content"));
            if (ll_no_content != null) {
                ll_no_content.setVisibility(View.VISIBLE);
            }
        }

        // Dismiss automatically once the countdown ends
        countDownTimer = new CountDownTimer(seconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };

        // Canceling on dismiss stops a pending onFinish from calling dismiss again after the
        // dialog is already closed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also cancels the timer, which covers the window being removed without a
        // dismiss.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
