/*
 * Collects a friend ID. Once the dialog is shown, the soft keyboard is requested for the text
 * field after a short delay, and confirm hands the entered text to the caller's OnIdInputListener.
 * Confirm never dismisses the dialog itself, so the listener decides when to close it, while
 * cancel dismisses. A main-looper Handler carries the delayed keyboard call and is cleared on
 * dismiss.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

public class AddFriendDialog extends CompatDialog implements View.OnClickListener{

    public interface OnIdInputListener{
        void onIdInput(String id);
    }

    private EditText inputEditText;
    private TextView sureButton;
    private TextView cancelButton;
    private OnIdInputListener inputListener;
    /**
     * Bound to the main looper so the delayed keyboard request runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setInputListener(OnIdInputListener listener) {
        this.inputListener = listener;
    }

    public AddFriendDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_add_friends");
    }

    @Override
    protected void initView(View rootView) {
        inputEditText = findViewById(ResourceHelper.getViewId("et_input_content"));
        sureButton = findViewById(ResourceHelper.getViewId("btn_sure"));
        cancelButton = findViewById(ResourceHelper.getViewId("btn_cancel"));
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Bring up the soft keyboard shortly after the dialog appears
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtil.showKeyboard(getContext(), inputEditText);
            }
        }, 300);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null){
            // Passing null removes every pending callback and message on this handler, which here
            // is only the keyboard runnable.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void setupWindow(Dialog dialog, Window win) {
        super.setupWindow(dialog, win);
        WindowManager.LayoutParams params = win.getAttributes();
        // Narrower than the story dialogs at 77% of screen width, so a 1080 px screen gives 831.6,
        // truncated to 831 px.
        params.width = (int) (0.77F * ScreenUtil.getScreenWidth(getContext()));
        win.setAttributes(params);
        setCancelable(true);
    }

    @Override
    protected void initListener() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getViewId("btn_sure")){
            // With no listener set, confirm does nothing: no empty check, no toast and no dismiss.
            if (inputListener != null){
                // TextUtils.isEmpty treats null and zero-length text as empty, but whitespace-only
                // input is passed to the listener unchanged.
                if (TextUtils.isEmpty(inputEditText.getText())){
                    ToastUtil.showShortToast("请输入ID");
                }else {
                    inputListener.onIdInput(inputEditText.getText().toString());
                }
            }
        }else {
            dismiss();
        }
    }
}
