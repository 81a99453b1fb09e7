/*
 * Collects a non-blank line of text and hands it to an OnSubmitListener. The editor action key and
 * the confirm button both call submit. submit rejects blank input with a toast; otherwise it hides
 * the keyboard, dismisses and delivers the text. The keyboard is requested 300 ms after the dialog
 * shows, and onDismiss clears that pending post through the shared main-thread handler.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.oao.widget.WFTextView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

public class HomerStoryTipsDialog extends CompatDialog {
    EditText input;
    WFTextView confirmButton;
    TextView titleView;

    /**
     * Main-looper handler owned by this dialog; onDismiss removes every callback it holds, so the
     * delayed keyboard call cannot fire after the dialog closes.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private OnSubmitListener listener;

    public HomerStoryTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080px-wide screen gives (int)(0.82*1080) = 885px.
        lp.width = (int) (0.82F * ScreenUtil.getScreenWidth(this.getContext()));
        window.setAttributes(lp);
        setCancelable(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_story_tips");
    }

    @Override
    protected void initListener() {
        // Every editor action submits, whatever its actionId, and returning true consumes it so
        // the default action does not run.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void initView(View view) {
        input = view.findViewById(ResourceHelper.getViewId("et_input_content"));
        confirmButton = view.findViewById(ResourceHelper.getViewId("btn_sure"));
        titleView = view.findViewById(ResourceHelper.getViewId("titleView"));

        // The close button is wired here rather than in initListener; it dismisses without
        // notifying the listener.
        view.findViewById(ResourceHelper.getViewId("close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // If the dialog closes within the 300 ms, removeCallbacksAndMessages in onDismiss cancels
        // this post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtil.showKeyboard(getContext(), input);
            }
        }, 300);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        handler.removeCallbacksAndMessages(null);
    }

    public void submit() {
        // The blank check uses the trimmed text, so "   " is rejected, but the listener receives
        // the untrimmed text: " hi " arrives as " hi ".
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            ToastUtil.showShortToast("提示不能为空白~");
        } else {
            ScreenUtil.hideKeyboard(getContext(), input);
            // Dismissing first does not clear the EditText, so the text read for the listener
            // afterwards is still there.
            dismiss();
            if (listener != null) listener.onSubmit(input.getText().toString());
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns notification off.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit(String tips);
    }
}
