/*
 * Shows an error message, passed in the "errorInfo" intent extra, on a plain screen. Pressing back
 * does not leave directly: it opens a confirmation dialog, and confirming finishes the activity
 * and then kills the app's own process.
 */
package com.zenmelin.oao.module.basic;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.util.DialogUtils;
import app.common.res.ResourceHelper;

/**
 * 程序崩溃后弹出的界面
 */
public class CrashActivity extends BaseActivity {
    public static String TAG = CrashActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("activity_crash");
    }

    @Override
    public void initView() {
        setTitle("异常信息");
    }

    @Override
    public void initData() {
        String errorInfo = getIntent().getStringExtra("errorInfo");
        // The layout is looked up by resource name, so this view id must exist in "activity_crash"
        // or the cast call returns null here.
        TextView infoView = (TextView) findViewById(ResourceHelper.getViewId("text"));
        infoView.setText(errorInfo);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onBackPressed() {
        DialogUtils.createConfirmDialog(
                this,
                null,
                "确定要关闭？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Runs the normal back handling first and then ends the whole process with
                        // its own pid, so no other activity of the app stays behind.
                        CrashActivity.super.onBackPressed();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
        );
    }
}
