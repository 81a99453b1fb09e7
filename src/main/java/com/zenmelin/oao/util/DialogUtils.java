/*
 * Builds and shows the app's standard dialogs. The confirm, cancel, simple, purchase and
 * permission helpers all go through createAlertDialog, which sets up a DialogBuilder with the
 * common layout and wraps the caller's listeners in adapter classes. These helpers differ in their
 * button texts and in which listener handles the cancel button. showExplosiveCurrencyDialog uses
 * DialogBuilder directly with its own layout. The action list and the two processing dialogs use
 * AlertDialog.Builder, call show inside a try block and only log a failure. The processing dialogs
 * then make their window background transparent, and dismissDialog closes any dialog without
 * throwing.
 */
package com.zenmelin.oao.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.zenmelin.oao.R;
import com.blankj.utilcode.util.SpanUtils;
import app.bus.AppExecutors;
import app.ui2.DialogBuilder;

/**
 * 创建一些常用的Dialog
 */

public final class DialogUtils {
    /**
     * buttonAutoDismiss becomes the touch-outside setting, while cancelable is always false; a
     * null or empty title falls back to "提示".
     */
    public static AppCompatDialog createAlertDialog(Context context, boolean buttonAutoDismiss, String title, CharSequence content, CharSequence buttonContent, String cancelButtonContent, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener cancelClickListener) {
        DialogBuilder builder = new DialogBuilder();
        builder.setContentLayoutId(R.layout.dialog_alert_common);
        builder.setCanceledOnTouchOutside(buttonAutoDismiss);
        builder.setTitle(TextUtils.isEmpty(title) ? "提示" : title);
        builder.setCancelable(false);
        builder.setOkText(buttonContent);
        builder.setCancelText(cancelButtonContent);
        // Content and both callbacks are wrapped rather than passed raw; null cancel text and a
        // null cancel listener are passed on as they are.
        builder.setContentInitializer(new SpannableDescriptionSetterAlt(content));
        builder.setOkListener(new DialogPositiveAltAdapter(clickListener));
        builder.setCancelListener(new DialogIndexZeroAdapter(cancelClickListener));
        return builder.create(context);
    }

    public static AppCompatDialog createConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener block) {
        // Matches createConfirmCancelDialog in title, texts and sure listener; only the class of
        // the cancel listener differs.
        AppCompatDialog dialog = createAlertDialog(context, false, title, message, "确定", "取消", block, new DismissClickListener());
        return dialog;
    }

    public static AppCompatDialog createCancelDialog(Context context, String title, CharSequence message, CharSequence sureText, DialogInterface.OnClickListener block) {
        AppCompatDialog dialog = createAlertDialog(context, false, title, message, sureText, "取消", block, new DismissClickListenerAlt());
        return dialog;
    }

    public static AppCompatDialog createSimpleDialog(Context context, String title, CharSequence message, String sureText, DialogInterface.OnClickListener block) {
        // Null cancel text and a null cancel listener go to createAlertDialog; only the sure
        // button gets the caller's listener.
        AppCompatDialog dialog = createAlertDialog(context, false, title, message, sureText, null, block, null);
        return dialog;
    }

    public static AppCompatDialog createConfirmCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener block) {
        AppCompatDialog dialog = createAlertDialog(context, false, title, message, "确定", "取消", block, new DismissOnClickListener());
        return dialog;
    }

    /**
     * The listener's which argument is the item index: 0 is the pin entry, whose label depends on
     * top, and 1 is delete in both cases.
     */
    public static void showTopActionsDialog(Context context, boolean top, DialogInterface.OnClickListener listener) {
        String[] items;
        if (top) {
            items = new String[]{"取消置顶", "删除会话"};
        } else {
            items = new String[]{"置顶", "删除会话"};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, listener);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A failing show is only logged, so the caller gets no signal that the list did not
        // appear.
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showExplosiveCurrencyDialog(Context context) {
        // Each setForegroundColor call sits next to the append it is paired with. Keep the
        // pairs together when reordering the text. Two blank lines separate the two image blocks.
        SpanUtils spanUtils = SpanUtils.with(null);
        spanUtils.setFontSize(16);
        spanUtils.setBold();
        spanUtils.appendImage(R.drawable.bg_tanchuang01, 2);
        spanUtils.appendLine();
        spanUtils.append("单次赠送礼物价值");
        spanUtils.setForegroundColor(Color.parseColor("#919191"));
        spanUtils.append("≥100");
        spanUtils.setForegroundColor(Color.parseColor("#57d47b"));
        spanUtils.append("海龟币时");
        spanUtils.setForegroundColor(Color.parseColor("#919191"));
        spanUtils.appendLine();
        spanUtils.appendLine();
        spanUtils.appendImage(R.drawable.bg_tanchuang02, 2);
        spanUtils.appendLine();
        spanUtils.append("收礼人最多可获得礼物价值");
        spanUtils.setForegroundColor(Color.parseColor("#919191"));
        spanUtils.append("数倍");
        spanUtils.setForegroundColor(Color.parseColor("#57d47b"));
        spanUtils.append("的海龟币或魅力币。");
        spanUtils.setForegroundColor(Color.parseColor("#919191"));
        // The finished text is built without a TextView, since with gets null, and is handed to
        // the dialog as its content.
        SpannableStringBuilder wTitle = spanUtils.create();
        DialogBuilder builder = new DialogBuilder();
        builder.setContentLayoutId(R.layout.dialog_alert_explosive_currency);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("爆货币");
        builder.setCancelable(false);
        builder.setOkText("");
        builder.setCancelText("关闭");
        builder.setContentInitializer(new SpannableDescriptionSetter(wTitle));
        // The created dialog is neither returned nor stored.
        builder.create(context);
    }

    /**
     * cancelable is applied through the builder, while closing by touching outside is always
     * turned off.
     */
    public static AlertDialog showProcessingDialog(Context context, String text, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_processing, null);
        builder.setView(v);
        builder.setCancelable(cancelable);
        TextView tvTxt = (TextView) v.findViewById(R.id.text);
        // The message view is hidden for null or empty text, and the cancel button is always
        // hidden in this variant.
        tvTxt.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        tvTxt.setText(text);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The background is set after show; if show threw, the dialog is still returned, unshown.
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Unlike showProcessingDialog, cancelable is fixed to false and the cancel button is shown,
     * but that button starts at alpha 0.
     */
    public static AlertDialog showCancelableProcessingDialog(final AppCompatActivity activity, String text, String btnText, long showCancelDelayMillis, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_processing, null);
        builder.setView(v);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        TextView tvTxt = (TextView) v.findViewById(R.id.text);
        tvTxt.setText(text);
        final TextView tvBtnCancel = (TextView) v.findViewById(R.id.btn_cancel);
        tvBtnCancel.setText(btnText);
        // Clicks on the cancel button go through DialogButtonClickListener, which receives the
        // dialog as well as the caller's listener.
        tvBtnCancel.setOnClickListener(new DialogButtonClickListener(listener, dialog));
        Handler mainHandler = AppExecutors.getInstance().mainHandler;
        AlphaResetRunnable alphaResetRunnable = new AlphaResetRunnable(tvBtnCancel);
        tvBtnCancel.setAlpha(0F);
        dialog.setCanceledOnTouchOutside(false);
        DismissRemoveCallbacks dismissListener = new DismissRemoveCallbacks(mainHandler, alphaResetRunnable);
        dialog.setOnDismissListener(dismissListener);
        // showCancelDelayMillis is not used here but passed to the show listener. That listener
        // gets the same AlphaResetRunnable and main Handler as the dismiss listener, so both act
        // on one instance.
        DelayedRunOnShow runnableOnShow = new DelayedRunOnShow(mainHandler, alphaResetRunnable, showCancelDelayMillis);
        dialog.setOnShowListener(runnableOnShow);
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Null dialogs and dialogs that are not showing are ignored; an exception from dismiss is only
     * logged.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog == null)
            return;
        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNeedPurchaseDialog(Context context) {
        // The empty title makes createAlertDialog fall back to "提示"; PaymentDialogClickListener
        // receives the context, and the result is not kept.
        createAlertDialog(context, false, "", "货币不足，请先去购买", "去购买", "取消", new PaymentDialogClickListener(context), new DismissDialogClickListener());
    }

    public static void showPermissionDialog(FragmentActivity context, CharSequence message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Unlike the other wrappers, the cancel listener comes from the caller, so the caller
        // decides what a refusal does.
        createAlertDialog(context, false, "权限申请", message, "同意", "拒绝", ok, cancel);
    }
}
