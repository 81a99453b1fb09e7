/*
 * Clears the wave header's animator reference once its animation ends.
 */
package wave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zenmelin.oao.module.game.live.widget.wave.MultiWaveHeader;

public final class WaveAnimEndListener extends AnimatorListenerAdapter {

    public final MultiWaveHeader header;

    public WaveAnimEndListener(MultiWaveHeader header) {
        this.header = header;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after cancel(), so the reference is cleared either way.
        this.header.animator = null;
    }
}
