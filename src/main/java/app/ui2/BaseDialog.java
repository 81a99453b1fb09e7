package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog base: inflates getLayoutId() on create, sizes the window by getWidthRatio() and
 * getHeightRatio() of the screen, then calls onDialogCreated, onViewCreated, initData and
 * bindListeners in that order. onShow and onDismiss are its own show and dismiss listeners.
 * themeResId -1 takes the default theme.
 */
public abstract class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

    /** Runs once when the dialog is dismissed, unless cleared first. */
    public Runnable dismissAction;

    private CountDownTimer countDownTimer;

    private Boolean backCancelable;

    private Boolean outsideCancelable;

    public BaseDialog(Context context) {
        this(context, -1);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId == -1 ? 0 : themeResId);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        setCanceledOnTouchOutside(outsideCancelable != null ? outsideCancelable : isCancelOnTouchOutside());
        setCancelable(backCancelable != null ? backCancelable : isCancelable());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            float widthRatio = getWidthRatio();
            float heightRatio = getHeightRatio();
            lp.width = widthRatio > 0 ? (int) (screenWidth * widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = heightRatio > 0 ? (int) (screenHeight * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = getDimAmount();
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (isFullscreen()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        onDialogCreated(this, window);
        onViewCreated(view);
        initData();
        bindListeners();
    }

    public void showDialog() {
        show();
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isCancelOnTouchOutside() {
        return true;
    }

    public float getWidthRatio() {
        return 0.8f;
    }

    /** 0 keeps the height wrapping the content. */
    public float getHeightRatio() {
        return 0f;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public boolean isFullscreen() {
        return false;
    }

    public void setBackCancelable(boolean cancelable) {
        backCancelable = cancelable;
        setCancelable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }

    public void onDialogCreated(Dialog dialog, Window window) {
    }

    public void onViewCreated(View view) {
    }

    public void initData() {
    }

    public void bindListeners() {
    }

    /** Called once the content is in place, before the dialog's countdown starts. */
    public void onContentReady() {
    }

    /** Called when the dialog is shown; a subclass starts its countdown here. */
    public void startCountdown() {
    }

    /** Counts seconds down to 0, calling updateCountdown each second, then dismisses. */
    public void startCountdown(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                updateCountdown(0);
                onTimeout();
            }
        };
        countDownTimer.start();
    }

    public void updateCountdown(int seconds) {
    }

    /** Called when the countdown reaches 0; by default it dismisses the dialog if it is showing. */
    public void onTimeout() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void onDialogShown(Dialog dialog, Window window) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        onDialogShown(this, getWindow());
        onContentReady();
        startCountdown();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Called on a cancel that CancelListener forwards; a subclass reacts here. */
    public void onCancel(DialogInterface dialog) {
    }
}
