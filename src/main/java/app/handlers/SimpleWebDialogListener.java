/*
 * Dialog button handler for SimpleWebActivity whose behaviour is fixed at construction by index.
 * Index 0 and index 2 each open a fixed web address in an external viewer, while 1 and any other
 * value close the activity.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenmelin.oao.module.basic.SimpleWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleWebDialogListener implements DialogInterface.OnClickListener {

    /**
     * 弹框类型
     * 0: 打开支付宝链接
     * 2: 打开微信官网
     * 其他: 关闭页面
     */
    public final int index;
    public final SimpleWebActivity activity;
    public SimpleWebDialogListener(SimpleWebActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        switch (index) {
            case 0: {
                // Each branch checks the activity for null first, so a null activity throws before
                // the dialog is dismissed.
                Intrinsics.checkNotNullParameter(this.activity, "$context");
                dialog.dismiss();
                String url = "https://d.alipay.com";
                Uri uri = Uri.parse(url);
                // ACTION_VIEW with an https Uri lets the system pick a browser or app; the dialog
                // is already dismissed by the time it starts.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.activity.startActivity(intent);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.activity, "$context");
                dialog.dismiss();
                // The isFinishing guard stops a second click from calling finish on an activity
                // that is already closing.
                if (!this.activity.isFinishing()) {
                    this.activity.finish();
                }
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.activity, "$context");
                dialog.dismiss();
                String url = "https://weixin.qq.com/";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.activity.startActivity(intent);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity, "$context");
                dialog.dismiss();
                if (!this.activity.isFinishing()) {
                    this.activity.finish();
                }
            }
        }
    }
}
