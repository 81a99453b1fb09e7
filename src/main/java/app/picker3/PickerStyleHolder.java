/*
 * Groups picker state, options and animation settings, and supplies fallbacks when options or
 * animation are unset.
 */
package app.picker3;

import com.luck.picture.lib.R;

public final class PickerStyleHolder {
    public PickerState state;
    public PickerOptions options;
    public AnimationConfig animation;

    public final PickerOptions getOptions() {
        PickerOptions pickerOptions = this.options;
        // When options is unset, each call returns a fresh default that is not stored, so changes
        // made to it are lost.
        return pickerOptions == null ? new PickerOptions() : pickerOptions;
    }

    public final AnimationConfig getAnimation() {
        if (this.animation == null) {
            this.animation = new AnimationConfig(R.anim.ps_anim_enter, R.anim.ps_anim_exit);
        }
        return this.animation;
    }
}
