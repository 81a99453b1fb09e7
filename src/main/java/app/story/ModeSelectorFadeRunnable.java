/*
 * Shows or hides an IntegralRoomModeSelector as an overlay inside the given parent; type 0 shows
 * it and any other value hides it. Showing adds the selector at full size and animates its
 * backgroundColor property from 0 to a fixed value over 200 ms. Hiding animates back to 0 and
 * removes the view only once that animation ends. Both use the evaluator shared through
 * IntegralRoomModeSelector.Companion and a linear interpolator, and both check the current parent
 * first, so a show while the overlay is attached does nothing.
 */
package app.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmelin.oao.module.game.story.IntegralRoomModeSelector;

public final class ModeSelectorFadeRunnable implements Runnable {
    public final int type;
    public final ViewGroup parent;
    public final IntegralRoomModeSelector selector;

    public ModeSelectorFadeRunnable(IntegralRoomModeSelector selector, ViewGroup parent, int type) {
        this.type = type;
        this.selector = selector;
        this.parent = parent;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = this.parent;
        // Assigned without a cast, since IntegralRoomModeSelector is a View subtype.
        View selectorView = this.selector;
        switch (this.type) {
            case 0: {
                // Attach the overlay and fade its background in
                if (selectorView.getParent() == null) {
                    // Only reached when the selector has no parent, because adding a view that
                    // already has one throws IllegalStateException. The overlay fills the parent.
                    viewGroup.addView(selectorView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ObjectAnimator animator = ObjectAnimator.ofInt(selectorView, "backgroundColor", new int[]{0, -1291845632});
                    // Replaces ofInt's default integer evaluator with the one shared by the
                    // selector class, so show and hide blend the same way.
                    animator.setEvaluator(IntegralRoomModeSelector.Companion.getEvaluator());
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
                    animator.setEvaluator(IntegralRoomModeSelector.Companion.getEvaluator());
                    animator.setDuration(200L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removes the view from the parent passed to this runnable, not from
                            // whatever selectorView.getParent() returns.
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
