/*
 * A dialog that shows a role's picture, name image, skill text and target text from an ActorInfo,
 * at 80% of the screen width. initData() fills the views and starts auto-dismissal. A positive
 * timeout is used as the auto-dismiss value and makes the dialog impossible to cancel by the user.
 * A timeout of zero or less falls back to 20 and allows back and outside-touch cancellation.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.oao.module.basic.bean.ActorInfo;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;

/*
* 展示角色对话框
* */
public class ShowActorDialog2 extends CompatDialog {

    private ActorInfo actor;
    private ImageView actorImage;
    private ImageView actorIcon;
    private TextView skillText;
    private TextView targetText;

    /**
     * A value of zero or less selects the default auto-dismiss of 20 and a cancelable dialog.
     */
    private final int timeoutSeconds;

    public ShowActorDialog2(Context context, ActorInfo actor, int timeoutSeconds) {
        super(context);
        this.actor = actor;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_show_actor");
    }

    @Override
    protected void initView(View view) {
        actorImage = (ImageView) findViewById(ResourceHelper.getViewId("iv_actor"));
        actorIcon = (ImageView) findViewById(ResourceHelper.getViewId("tv_actor"));
        skillText = (TextView) findViewById(ResourceHelper.getViewId("tv_skill"));
        targetText = (TextView) findViewById(ResourceHelper.getViewId("tv_target"));
    }

    @Override
    protected void initData() {
        actorImage.setImageResource(actor.getImageRes());
        actorIcon.setImageResource(actor.getNameImageRes());
        // The label literals are passed as format arguments to the actor's string resources rather
        // than prepended to them.
        skillText.setText(getContext().getString(actor.getSkillRes(), "技能："));
        targetText.setText(getContext().getString(actor.getTargetRes(), "目标："));

        // For example, a timeout of 15 passes 15 to autoDismiss and locks the dialog until it
        // closes itself, while 0 passes 20 and lets the user dismiss it.
        if (timeoutSeconds > 0) {
            autoDismiss((long) timeoutSeconds);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            autoDismiss(20);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen width, truncated to an int, and the height wraps the
        // content.
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }
}
