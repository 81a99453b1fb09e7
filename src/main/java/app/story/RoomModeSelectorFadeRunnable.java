package app.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmelin.oao.module.game.story.RoomModeSelector;

/**
 * Shows RoomModeSelector as an overlay in parent (type 0) or hides it (any other type), fading its
 * background linearly over 200 ms.
 */
public final class RoomModeSelectorFadeRunnable implements Runnable {
    public final int type;
    public final ViewGroup parent;
    public final RoomModeSelector selector;

    public RoomModeSelectorFadeRunnable(RoomModeSelector roomModeSelector, ViewGroup viewGroup, int i11) {
        this.type = i11;
        this.selector = roomModeSelector;
        this.parent = viewGroup;
    }

    @Override
    public final void run() {
        int i11 = this.type;
        ViewGroup viewGroup = this.parent;
        View selectorView = this.selector;
        switch (i11) {
            case 0: {
                // Attach the overlay and fade its background in
                if (selectorView.getParent() == null) {
                    // Only reached when the selector has no parent, since re-adding an attached
                    // view throws IllegalStateException. -1 is MATCH_PARENT on both sides.
                    viewGroup.addView(selectorView, new ConstraintLayout.LayoutParams(-1, -1));
                    ObjectAnimator animator = ObjectAnimator.ofInt(selectorView, "backgroundColor", new int[]{0, -1291845632});
                    // ArgbEvaluator interpolates per channel. Plain int interpolation would flash
                    // unrelated colours mid-fade.
                    animator.setEvaluator((ArgbEvaluator) RoomModeSelector.Companion.getArgbEvaluator());
                    animator.setDuration(200L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();
                }
                return;
            }
            default: {
                // Fade the background out and detach the overlay
                if (selectorView.getParent() != null) {
                    // Only reached while attached, so hiding an already detached overlay does nothing.
                    ObjectAnimator animator = ObjectAnimator.ofInt(selectorView, "backgroundColor", new int[]{-1291845632, 0});
                    animator.setEvaluator((ArgbEvaluator) RoomModeSelector.Companion.getArgbEvaluator());
                    animator.setDuration(200L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewGroup.removeView(selectorView);
                        }
                    });
                    animator.start();
                }
                return;
            }
        }
    }
}
