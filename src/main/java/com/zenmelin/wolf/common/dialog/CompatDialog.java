/*
 * Base dialog that fixes the build order for subclasses: onCreate drops the title bar, optionally
 * keeps the screen on, inflates getLayoutId(), makes the dialog non-cancelable, then calls
 * initView, initData and initListener in that order. setupWindow styles the window before or after
 * the content, as applyWindowStyleFirst chooses. The dialog is its own show, cancel and dismiss
 * listener, and forwards dismissal to the listener stored by the final setOnDismissListener.
 * dismiss and onCancel also stop the countdown timer, whose ticks reach onCountdownTick.
 */
package com.zenmelin.wolf.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.res.ResourceHelper;

import java.lang.ref.WeakReference;

/**
 * Dialog基类
 */
public abstract class CompatDialog extends AppCompatDialog implements
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener{

    private View contentView;
    private DialogInterface.OnDismissListener dismissListener;
    private WeakCountDownTimer countDownTimer;

    /**
     * Reaches the dialog only through a WeakReference so a running countdown does not keep a
     * closed dialog in memory.
     */
    private static class WeakCountDownTimer extends CountDownTimer {

        private WeakReference<CompatDialog> dialogRef;

        @Override
        public void onTick(long millisUntilFinished) {
            CompatDialog dialog = dialogRef.get();
            if (dialog != null) {
                // Integer division truncates, so 4999 ms left reports 4 seconds.
                dialog.onCountdownTick((int) (millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // Dismisses only if still showing; exceptions from dismiss are printed rather than
            // thrown out of the timer callback.
            try {
                Dialog dialog = dialogRef.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected WeakCountDownTimer() {
            super(0, 0);
        }

    }

    protected CompatDialog(android.content.Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (keepScreenOn() && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (applyWindowStyleFirst()) {
            Window window = getWindow();
            if (window != null) {
                setupWindow(this, window);
            }
        }
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps no longer cancel, so cancellation happens only through an
        // explicit cancel() call.
        setCancelable(false);
        initView(contentView);
        initData();
        initListener();
        // Goes to the superclass because this class's own setOnDismissListener only stores the
        // listener; onDismiss then forwards to it.
        super.setOnDismissListener(this);
        setOnShowListener(this);
        setOnCancelListener(this);
        /*
        otherwise apply window style after the content view is set.
         */
        if (!applyWindowStyleFirst()) {
            Window window = getWindow();
            if (window != null) {
                setupWindow(this, window);
            }
        }
    }

    /**
     * 是否在设置内容视图之前应用窗口样式
     * @return `false` by default.
     */
    public boolean applyWindowStyleFirst() {
        return false;
    }

    /**
     * 屏幕保持常亮
     */
    public boolean keepScreenOn() {
        return false;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public final void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        // Cancels the timer first so its onFinish cannot dismiss later; the isShowing guard makes
        // repeated calls do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The transparent background lets the layout's own shapes show at the edges; subclasses may
     * override to change gravity or animation.
     */
    protected void setupWindow(Dialog dialog, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(ResourceHelper.getStyleId("CompatDialogStyle"));
        window.setGravity(Gravity.CENTER);
    }

    protected void onCountdownTick(int seconds) {
        // inherit.
    }
}
