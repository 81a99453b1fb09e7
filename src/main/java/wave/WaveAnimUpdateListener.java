/*
 * Pushes each animation frame's value into the wave header.
 */
package wave;

import android.animation.ValueAnimator;

import com.zenmelin.oao.module.game.live.widget.wave.MultiWaveHeader;

public final class WaveAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MultiWaveHeader header;

    public WaveAnimUpdateListener(MultiWaveHeader header) {
        this.header = header;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires an animator producing Float values; any other type throws
        // ClassCastException.
        float value = (Float) animator.getAnimatedValue();
        this.header.setAnimatedValue(value);
    }
}
