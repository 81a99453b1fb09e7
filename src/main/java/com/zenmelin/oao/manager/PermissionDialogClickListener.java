/*
 * Dialog button handler whose steps depend on type. Each case dismisses the dialog and runs the
 * block, and some types do one more thing first.
 */
package com.zenmelin.oao.manager;

import android.content.DialogInterface;

import app.util2.ToastUtil;
import app.common.function.Function0;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog this listener serves.
    public final int type;
    public final Function0 block;

    public PermissionDialogClickListener(Function0 function0, int type) {
        this.type = type;
        this.block = function0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Function0 block = this.block;
        switch (type) {
            case 0:
                dialog.dismiss();
                // Type 0 is the only case that checks for a null block; every other type calls the
                // block directly, so those types need a non-null block.
                if (block != null) {
                    block.invoke();
                }
                return;
            case 1:
                dialog.dismiss();
                block.invoke();
                return;
            case 2:
                // Type 2 first shows a toast saying the recording permission was refused and can
                // be turned on manually later.
                ToastUtil.showToastWithDuration(0, "您拒绝了录音权限，可能无法正常使用该功能，请在需要时手动开启权限哦～");
                dialog.dismiss();
                block.invoke();
                return;
            case 3:
                dialog.dismiss();
                block.invoke();
                return;
            case 4:
                dialog.dismiss();
                block.invoke();
                return;
            default:
                // Any type outside 0 to 4 records agreement to the share protocol before
                // dismissing.
                ProfileStorageUtil.putBoolean("agree_share_protocol", true);
                dialog.dismiss();
                block.invoke();
                return;
        }
    }
}
