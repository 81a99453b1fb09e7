/*
 * Runnable that, when run, acts on one view of a SimpleRewardEffectLayout according to mode: it
 * either starts the layout's animation on the view or passes both to the layout's static
 * removeGift.
 */
package app.gift.effect;

import android.view.View;
import android.view.animation.Animation;

import com.zenmelin.oao.module.gifts.effect.SimpleRewardEffectLayout;

public final class RewardEffectRunnable implements Runnable{

    public final int mode;

    public final View view;

    public final SimpleRewardEffectLayout layout;

    /**
     * The two-argument form fixes mode at 1, so running it starts the animation.
     */
    public RewardEffectRunnable(SimpleRewardEffectLayout layout, View view) {
        mode = 1;
        this.view = view;
        this.layout = layout;
    }

    public RewardEffectRunnable(SimpleRewardEffectLayout layout, View view, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            // Mode 0 skips the start when the layout has no animation; mode 1 passes it on
            // unchecked.
            case 0:
                Animation animation = this.layout.animation;
                if (animation != null) {
                    this.view.startAnimation(animation);
                }
                break;
            case 1:
                view.startAnimation(this.layout.animation);
                break;
            case 2:
                SimpleRewardEffectLayout.removeGift(layout, view);
                break;
            // Any mode other than 0 or 1 behaves like 2.
            default:
                SimpleRewardEffectLayout.removeGift(layout, view);
                break;
        }
    }
}
