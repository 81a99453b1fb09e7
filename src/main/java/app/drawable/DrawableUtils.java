/*
 * Static drawable helpers: one centers a second drawable over a base with its size fitted, one
 * wraps a drawable with a tint, and one adds the checked state to a state set. The private
 * constructor prevents instances.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.core.graphics.drawable.DrawableCompat;


import java.util.Arrays;

public final class DrawableUtils
{
    /**
     * Returns a LayerDrawable with top as base layer 0 and next drawn above it as layer 1,
     * centered. If either argument is null, the other is returned unchanged.
     */
    public static Drawable layerFit(Drawable top, Drawable next)
    {
        if (top == null) return next;
        if (next == null) return top;

        LayerDrawable ld = new LayerDrawable(new Drawable[]{top, next});

        int width, height;
        // A value of -1 means no intrinsic size, so next is stretched to the full base size.
        if (next.getIntrinsicWidth() == -1 || next.getIntrinsicHeight() == -1)
        {
            width = top.getIntrinsicWidth();
            height = top.getIntrinsicHeight();
        }
        else if (next.getIntrinsicWidth() <= top.getIntrinsicWidth() && next.getIntrinsicHeight() <= top.getIntrinsicHeight())
        {
            width = next.getIntrinsicWidth();
            height = next.getIntrinsicHeight();
        }
        else
        {
            // Otherwise next is scaled down keeping its aspect ratio. For example, next at 200x100
            // (ratio 2.0) over a 100x100 base gives width 100 and height 100 / 2.0 = 50.
            float raW = (float) next.getIntrinsicWidth() / next.getIntrinsicHeight();
            float raT = (float) top.getIntrinsicWidth() / top.getIntrinsicHeight();
            if (raW >= raT)
            {
                // 适配宽度
                width = top.getIntrinsicWidth();
                height = (int) ((float) width / raW);
            }
            else
            {
                // 适配高度
                height = top.getIntrinsicHeight();
                width = (int) ((float) height * raW);
            }
        }

        // Center the second layer at the computed size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            ld.setLayerSize(1, width, height);
            ld.setLayerGravity(1, Gravity.CENTER);
        }
        else
        {
            // Below API 23 there is no per-layer size or gravity, so equal insets on opposite
            // sides center the layer. For example, a 100x50 layer on a 100x100 base gets insets 0,
            // 25, 0, 25.
            int leftX = (top.getIntrinsicWidth() - width) / 2;
            int topY = (top.getIntrinsicHeight() - height) / 2;
            int rightX = leftX;
            int bottomY = topY;
            ld.setLayerInset(1, leftX, topY, rightX, bottomY);
        }
        return ld;
    }


    private DrawableUtils(){}

    /**
     * With a tint list, this returns a mutated DrawableCompat wrapper that may be a different
     * object from the input, so callers must use the return value. Without a tint list, tintMode
     * is ignored and the original drawable is returned, mutated only when autoMutate is true.
     */
    public static Drawable applyTint(Drawable drawable, ColorStateList tintList, PorterDuff.Mode tintMode, boolean autoMutate)
    {
        if (drawable == null)
        {
            return null;
        }

        if (tintList != null)
        {
            Drawable wrapper = DrawableCompat.wrap(drawable);
            wrapper = wrapper.mutate();
            DrawableCompat.setTintList(wrapper, tintList);

            if (tintMode != null)
            {
                DrawableCompat.setTintMode(wrapper, tintMode);
            }

            return wrapper;
        }

        if (autoMutate)
        {
            drawable.mutate();
        }

        return drawable;
    }

    /**
     * A 0 entry is treated as a free slot. The input array is never modified: it is returned as is
     * when state_checked appears before the first 0, and otherwise a changed copy is returned. For
     * example, {a, 0} becomes {a, checked} and {a} becomes {a, checked}.
     */
    public static int[] addCheckedState(int[] stateSet)
    {
        // Put state_checked into the first empty slot, or append it
        for (int i = 0; i < stateSet.length; i++)
        {
            final int state =  stateSet[i];
            if (state == android.R.attr.state_checked)
            {
                return stateSet;
            }
            if (state == 0)
            {
                stateSet = stateSet.clone();
                stateSet[i] = android.R.attr.state_checked;
                return stateSet;
            }
        }

        int[] expanded = Arrays.copyOf(stateSet, stateSet.length + 1);
        expanded[stateSet.length] = android.R.attr.state_checked;
        return expanded;
    }
}
