/*
 * Shows another player's identity card with a seat number, a good or bad face and a swinging
 * arrow. The constructor reduces actorType to isBad, and isBad then picks both images in initData
 * and the arrow pivot in the animation that onShow starts. initData also schedules a dismiss after
 * duration seconds and turns off cancelling, so the card closes only by that timer or from code.
 */
package com.zenmelin.oao.widget.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zenmelin.oao.widget.OutlineTextView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.util.ScreenUtil;

public class OtherIdentityCardDialog extends CompatDialog {

    /**
     * duration is in seconds; initData multiplies it by 1000, so 3 gives a 3000 ms delay.
     */
    private int number, duration;
    private boolean isBad;

    private OutlineTextView tipView;
    private ImageView arrowView;
    private ImageView faceView;

    public OtherIdentityCardDialog(Context context, int number, int actorType, int duration) {
        super(context);
        this.number = number;
        this.duration = duration;
        Defined.ActorType type = Defined.ActorType.valueOf(actorType);
        // BAD and WOLF both count as bad; any other value of type counts as good.
        this.isBad = (type == Defined.ActorType.BAD || type == Defined.ActorType.WOLF);
    }

    /**
     * Static factory that passes its arguments straight to the constructor.
     */
    public static OtherIdentityCardDialog create(Context context, int number, int actorType, int duration) {
        return new OtherIdentityCardDialog(context, number, actorType, duration);
    }

    @Override
    protected void initView(View view) {
        tipView = view.findViewById(ResourceHelper.getViewId("tv_actor_num"));
        arrowView = view.findViewById(ResourceHelper.getViewId("iv_bool_up"));
        faceView = view.findViewById(ResourceHelper.getViewId("tv_good_man"));
    }

    @Override
    protected void initListener() {
    }

    /**
     * The pivots come from the arrow's current size, so calling this before the view is measured
     * puts the pivot at 0,0.
     */
    public void startAnimation() {
        if (this.isBad) {
            animateBad();
        } else {
            animateGood();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        startAnimation();
    }

    public void animateGood() {
        // 设置旋转中心点
        arrowView.setPivotX(arrowView.getWidth() * 0.938f);
        arrowView.setPivotY(arrowView.getHeight() * 0.843f);
        // Starting at 85 degrees matches the animator's first value, so nothing jumps before the
        // first frame.
        ViewCompat.setRotation(arrowView, 85);

        // Over 800 ms at linear speed the arrow swings 85 → -10 → 10 → -5 → 5 → 0, settling
        // upright.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView,"rotation", 85, -10, 10, -5, 5, 0);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void animateBad() {
        // 设置旋转中心点
        arrowView.setPivotX(arrowView.getWidth() * 0.985f);
        arrowView.setPivotY(arrowView.getHeight() * 0.702f);
        ViewCompat.setRotation(arrowView, 85);

        ObjectAnimator animator =
                ObjectAnimator.ofFloat(arrowView,"rotation", 85, -10, 10, -5, 5, 0)
                .setDuration(800);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        window.setBackgroundDrawableResource(ResourceHelper.getDrawableId("ui_scale_commonbg_04"));
        window.setWindowAnimations(ResourceHelper.getStyleId("NoneDialogStyle"));
        WindowManager.LayoutParams lp = window.getAttributes();
        // The card is 76.4% of screen width, for example (int)(0.764*1080) = 825px.
        lp.width = (int) (0.764f * ScreenUtil.getScreenWidth(getContext()));
        window.setAttributes(lp);
    }

    @Override
    protected void initData() {
        // Both images are chosen from isBad, so the face and the arrow always agree.
        faceView.setImageResource(isBad ? ResourceHelper.getDrawableId("ui_icon_huairen") : ResourceHelper.getDrawableId("ui_icon_haoren"));
        arrowView.setImageResource(isBad ? ResourceHelper.getDrawableId("ui_icon_down") : ResourceHelper.getDrawableId("ui_icon_up"));
        // number is the argument for the identify_tip format string.
        tipView.setText(getContext().getString(ResourceHelper.getStringId("identify_tip"), number));

        // Posting on the decor view runs dismiss on the UI thread; the long literal makes
        // duration*1000L a long multiplication.
        getWindow().getDecorView().postDelayed(this::dismiss, duration * 1000L);

        // With cancel disabled, the back key cannot close the card; it closes after duration seconds.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("fragment_other_identify_card");
    }
}
