/*
 * Shows a tip dialog before a self-made story room is created. It has a checkbox whose state is
 * written to ProfileStorageUtil on every toggle, a confirm button that opens
 * UserSelfStoryUploadActivity, and a cancel button. initView looks up the views by resource name
 * through ResourceHelper, and initListener then wires both buttons to this class's onClick, so it
 * needs those fields to be set already.
 */
package com.zenmelin.oao.module.game.story.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.game.story.UserSelfStoryUploadActivity;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;

public class CreateSelfRoomTipsDialog extends CompatDialog implements View.OnClickListener{

    private CheckBox selectedCheckBox;
    private TextView sureButton;
    private TextView cancelButton;

    public CreateSelfRoomTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_create_self_room_tips");
    }

    @Override
    protected void initView(View rootView) {
        sureButton = findViewById(ResourceHelper.getViewId("btn_sure"));
        cancelButton = findViewById(ResourceHelper.getViewId("btn_cancel"));
        selectedCheckBox = findViewById(ResourceHelper.getViewId("selected_checkbox"));

        // Persist the checkbox state as soon as it changes
        selectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on each toggle, so the stored flag follows the box's latest state even if
                // the dialog is then cancelled; confirm is not needed to save it.
                ProfileStorageUtil.setCreateSelfRoomTipsChecked(isChecked);
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected void setupWindow(Dialog dialog, Window win) {
        super.setupWindow(dialog, win);
        WindowManager.LayoutParams params = win.getAttributes();
        // Width is 82% of the screen width, truncated to whole pixels; on a 1080 px screen 0.82 ×
        // 1080 = 885.6, so the window is 885 px wide.
        params.width = (int) (0.82F * ScreenUtil.getScreenWidth(getContext()));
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
        // The clicked id is compared with the id looked up by name; any other view, including
        // btn_cancel, only dismisses.
        if (v.getId() == ResourceHelper.getViewId("btn_sure")){
            UserSelfStoryUploadActivity.start(getContext(), false);
            dismiss();
        }else {
            dismiss();
        }
    }
}
