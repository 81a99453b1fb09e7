package app.listeners2;

import android.animation.ValueAnimator;
import android.view.View;

import com.zenmelin.oao.module.gifts.view.ComboFloatingActionButton;
import com.zenmelin.oao.module.lucky.view.CircleLuckyTurntableView;

/**
 * One update listener class for several animations; kind, fixed at construction, says what the
 * animated value drives on target. Kind 5: the combo button's progress ring (an int value). Kind
 * 6: the turntable's current rotation (a float value, in degrees). Kind 8: the rotation of a view
 * being shaken (a float value, in degrees). Other kinds do nothing.
 */
public final class AnimatedValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatedValueUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 5: {
                ComboFloatingActionButton button = (ComboFloatingActionButton) target;
                button.setProgress((Integer) animation.getAnimatedValue());
                // The ring is drawn in draw(), so it shows the new progress on the next frame.
                button.invalidate();
                return;
            }
            case 6:
                ((CircleLuckyTurntableView) target).setCurrentRotation((Float) animation.getAnimatedValue());
                return;
            case 8:
                ((View) target).setRotation((Float) animation.getAnimatedValue());
                return;
            default:
        }
    }
}
