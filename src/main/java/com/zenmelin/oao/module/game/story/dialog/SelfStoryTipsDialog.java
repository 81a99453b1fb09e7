/*
 * Shows a static tips panel for self-made stories, built from the fragment_self_story_tips layout,
 * which closes through its close_btn view or, since it is cancelable, through the back key.
 */
package com.zenmelin.oao.module.game.story.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;

public class SelfStoryTipsDialog extends CompatDialog {

    public SelfStoryTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View rootView) {
        // Looked up on rootView; if the layout has no close_btn, the setOnClickListener call below
        // throws a NullPointerException.
        View closeBtn = rootView.findViewById(ResourceHelper.getViewId("close_btn"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_self_story_tips");
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    @Override
    protected void setupWindow(Dialog dialog, Window win) {
        super.setupWindow(dialog, win);
        WindowManager.LayoutParams params = win.getAttributes();
        // Window width is 82% of the screen width, truncated, so a 1080 px screen gives 885 px.
        params.width = (int) (0.82F * ScreenUtil.getScreenWidth(getContext()));
        win.setAttributes(params);
        setCancelable(true);
    }

    @Override
    protected void initListener() {
    }
}
