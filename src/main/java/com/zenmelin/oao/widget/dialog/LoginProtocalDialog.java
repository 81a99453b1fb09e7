/*
 * Asks the user to accept the service and privacy agreements and records the answer through
 * ProfileStorageUtil. Each agreement label is a clickable span that opens WebViewActivity with its
 * page. The confirm button stores true, dismisses and then notifies the OnConfirmListener. The
 * cancel button stores false and dismisses without notifying.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.basic.WebViewActivity;
import com.zenmelin.oao.util.LinkClickSpan;
import com.zenmelin.oao.widget.WFTextView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;

public class LoginProtocalDialog extends CompatDialog {
    WFTextView confirmButton;
    TextView titleView;

    TextView userProtocolView;
    TextView privacyProtocolView;

    private OnConfirmListener listener;

    public LoginProtocalDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 82% of screen width, for example 885px on a 1080px screen.
        lp.width = (int) (0.82F * ScreenUtil.getScreenWidth(this.getContext()));
        window.setAttributes(lp);
        setCancelable(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_login_protocol");
    }

    @Override
    protected void initListener() {
        // Agreement is stored before confirm(), so the listener already sees the updated value.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileStorageUtil.setProtocolAgreed(true);
                confirm();
            }
        });
    }

    @Override
    protected void initView(View view) {
        confirmButton = view.findViewById(ResourceHelper.getViewId("btn_sure"));
        userProtocolView = view.findViewById(ResourceHelper.getViewId("user_protocol"));
        privacyProtocolView = view.findViewById(ResourceHelper.getViewId("private_protocol"));
        titleView = view.findViewById(ResourceHelper.getViewId("titleView"));

        view.findViewById(ResourceHelper.getViewId("btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal is written explicitly, overwriting any earlier agreement.
                ProfileStorageUtil.setProtocolAgreed(false);
                dismiss();
            }
        });

        // LinkMovementMethod is what lets the clickable spans set below receive taps.
        userProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyProtocolView.setMovementMethod(LinkMovementMethod.getInstance());

        // The span covers indexes 0 to 4, the whole four-character label, so a tap anywhere on it
        // opens the page.
        SpannableString s1 = new SpannableString("服务协议");
        s1.setSpan(new LinkClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(getContext(), "用户协议", "http://api.example/app/protocol");
            }
        }, -12933796, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userProtocolView.setText(s1);
        // A transparent highlight hides the tint a TextView shows while a link span is pressed.
        userProtocolView.setHighlightColor(Color.TRANSPARENT);

        // Built the same way as s1, but it opens the privacy page.
        SpannableString s2 = new SpannableString("隐私协议");
        s2.setSpan(new LinkClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(getContext(), "隐私协议", "http://api.example/app/privacy");
            }
        }, -12933796, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyProtocolView.setText(s2);
        privacyProtocolView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    /**
     * Public, so callers can confirm from code, but it does not store agreement; only the confirm
     * button path does.
     */
    public void confirm() {
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
