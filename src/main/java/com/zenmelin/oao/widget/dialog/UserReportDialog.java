/*
 * Lets the user report another user. initView adds one radio button per configured report type. A
 * confirm click runs submitReport, which checks the form and passes a numeric type and the trimmed
 * text to sendReport. sendReport posts a prosecute request on the IO scheduler and handles the
 * reply on the main thread. Request subscriptions are collected in one CompositeDisposable, and
 * onDismiss disposes it and clears the handler, so neither a keyboard callback nor a network
 * result outlives the dialog. A report type is required only when the text is blank.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.net.ApiClient;
import com.zenmelin.oao.http.ApiResponse;
import com.zenmelin.oao.http.request.ProsecuteRequest;
import com.zenmelin.oao.manager.ConfigManager;
import com.zenmelin.oao.widget.WFTextView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

import java.util.ArrayList;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class UserReportDialog extends CompatDialog {

    private CompositeDisposable disposables;
    /**
     * Main-thread handler used only for the delayed keyboard show; its pending callbacks are
     * cleared in onDismiss.
     */
    private Handler handler;
    EditText contentInput;
    WFTextView sureButton;
    private RadioGroup reportTypeGroup;
    /**
     * Each row holds a display label at index 0 and the numeric type, as a string, at index 1; it
     * is read once, when the dialog object is created.
     */
    private String[][] reportTypes = ConfigManager.getReportTypes();
    /**
     * Id of the reported user, passed unchanged into every request that sendReport builds.
     */
    private String reportedUserId;

    public UserReportDialog(Context context, String reportedUserId) {
        super(context);
        this.reportedUserId = reportedUserId;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initListener() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
    }

    @Override
    protected void initView(View contentView) {
        // Created here so it exists before any click; submitReport creates it again if it is still
        // null.
        disposables = new CompositeDisposable();
        contentInput = (EditText) contentView.findViewById(ResourceHelper.getViewId("et_input_content"));
        sureButton = (WFTextView) contentView.findViewById(ResourceHelper.getViewId("btn_sure"));
        reportTypeGroup = (RadioGroup) contentView.findViewById(ResourceHelper.getViewId("group"));
        for (int i = 0; i < reportTypes.length; i++) {
            // Inflated with the group as parent but not attached, so the group's layout params
            // apply before addView; the tag carries the type string that submitReport parses.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId("item_user_report_v2"), reportTypeGroup, false);
            radioButton.setTag(reportTypes[i][1]);
            radioButton.setText(reportTypes[i][0]);
            reportTypeGroup.addView(radioButton);
        }
        contentView.findViewById(ResourceHelper.getViewId("btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The keyboard request is delayed 300 ms after the dialog shows; if the dialog closes
        // first, onDismiss removes the pending runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtil.showKeyboard(getContext(), contentInput);
            }
        }, 300L);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setupWindow(Dialog dlg, Window win) {
        super.setupWindow(dlg, win);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int)(ScreenUtil.getScreenWidth(getContext()) * 0.77f);
        win.setAttributes(params);

        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_user_report");
    }

    public void submitReport(){
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Blank text after trimming makes a report type mandatory, and each missing or unreadable
        // selection ends with the same prompt toast and no request.
        if (contentInput.getText().toString().trim().isEmpty()) {
            int radioButtonId = reportTypeGroup.getCheckedRadioButtonId();
            // -1 is the RadioGroup value for no checked button.
            if (radioButtonId == -1) {
                ToastUtil.showShortToast("请选择举报类型");
                return;
            }
            View reportRadio = reportTypeGroup.findViewById(radioButtonId);
            if (reportRadio == null) {
                ToastUtil.showShortToast("请选择举报类型");
                return;
            }
            // -1 stays as the marker when the tag isn't a String, so a button without a type tag
            // counts as unselected.
            int reportType = -1;
            Object type = reportRadio.getTag();
            if (type instanceof String) {
                reportType = Integer.parseInt((String) type);
            }
            if (reportType == -1) {
                ToastUtil.showShortToast("请选择举报类型");
                return;
            }
            // The text is blank on this path, so an empty string is sent as the content.
            sendReport(reportType, contentInput.getText().toString().trim());
            ScreenUtil.hideSoftInput(getContext(), (View) contentInput);
        } else {
            // With text present the type is optional; with nothing checked, findViewById(-1) finds
            // no view, so reportType stays -1 and is sent as -1.
            int checkId = reportTypeGroup.getCheckedRadioButtonId();
            View reportRadio = reportTypeGroup.findViewById(checkId);
            int reportType = -1;
            if (reportRadio != null) {
                Object type = reportRadio.getTag();
                if (type instanceof String) {
                    reportType = Integer.parseInt((String) type);
                }
            }
            sendReport(reportType, contentInput.getText().toString().trim());
            ScreenUtil.hideSoftInput(getContext(), (View) contentInput);
        }
    }

    private void sendReport(final int reportType, String content){
        // Builds the request from the reported user id, the chosen type (possibly -1), the
        // content, an empty list and the game type number.
        ProsecuteRequest report = ProsecuteRequest.create(reportedUserId, 1, reportType, content, new ArrayList(), Defined.GameType.OAO.getNumber());
        disposables.add(ApiClient.getApiService().prosecute(report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Object>>() {
                    @Override
                    public void accept(ApiResponse<Object> apiResponse) throws Exception {
                        // Only a success response dismisses; a non-success response or an error
                        // keeps the dialog open so the user can submit again.
                        if (apiResponse.isSuccess()) {
                            ToastUtil.showShortToast("举报成功!");
                            dismiss();
                        } else {
                            ToastUtil.showShortToast("举报失败，未知异常");
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShortToast("举报失败");
                    }
                }));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null token removes every posted callback, so the delayed keyboard runnable cannot fire
        // after close.
        handler.removeCallbacksAndMessages(null);
        if(disposables != null) {
            // Disposing stops a pending report result from reaching the closed dialog; RxJava also
            // disposes anything added later to a disposed CompositeDisposable right away.
            disposables.dispose();
        }
    }
}
