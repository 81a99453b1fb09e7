/*
 * Gives a view an elevation that follows Material's app bar lift states: it animates to zero while
 * the view is liftable but not lifted, to the given elevation while it is otherwise enabled, and
 * drops to zero at once when it is disabled.
 */
package app.elevation;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import com.google.android.material.R;

public final class AppBarElevationHelper {

    public static final int[] stateListAnimatorAttrs = new int[]{android.R.attr.stateListAnimator};

    public static void applyAppBarElevation(View child, float elevation) {
        int duration = child.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator sla = new StateListAnimator();
        // A StateListAnimator uses the first state set that matches, so this liftable-not-lifted
        // entry must come before the plain enabled one, and the empty set last catches disabled.
        sla.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(child, "elevation", new float[]{0.0F}).setDuration((long)duration));
        sla.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(child, "elevation", new float[]{elevation}).setDuration((long)duration));
        sla.addState(new int[0], ObjectAnimator.ofFloat(child, "elevation", new float[]{0.0F}).setDuration(0L));
        child.setStateListAnimator(sla);
    }
}
