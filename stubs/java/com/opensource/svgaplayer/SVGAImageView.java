// Stand-in for SVGAPlayer (not the real library): ImageView that shows nothing; a started animation
// reports its first frame at once with SVGACallback.onStep (percentage 0: the stand-in's animations
// have no frames); on the main thread, a second a loop, it reports the end of each loop but the last with
// SVGACallback.onRepeat and ends with SVGACallback.onFinished, unless it loops forever (loops, or the
// layout's loopCount, 0: then neither comes).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

public class SVGAImageView extends ImageView {
    public enum FillMode {
        Backward,
        Forward
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** A loop's length: the app's placeholder clip's (20 frames at 20 fps). */
    private static final long LOOP_MILLIS = 1000;

    /** 0 or less loops forever. */
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private boolean animating;
    // Set by callers through reflection; nothing plays on its own here.
    private boolean mAutoPlay = true;

    private final Runnable finish = () -> {
        animating = false;
        SVGACallback c = callback;
        if (c != null) {
            c.onFinished();
        }
    };

    private final Runnable repeat = () -> {
        SVGACallback c = callback;
        if (c != null) {
            c.onRepeat();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageView, defStyleAttr, 0);
        loops = a.getInt(R.styleable.SVGAImageView_loopCount, 0);
        a.recycle();
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public SVGAVideoEntity getVideoItem() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem() : null;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays the loaded animation, if any. */
    public void startAnimation() {
        play(0);
    }

    public void startAnimation(SVGARange range, boolean reverse) {
        play(range == null ? 0 : range.location);
    }

    private void play(int firstFrame) {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        MAIN.removeCallbacks(finish);
        MAIN.removeCallbacks(repeat);
        animating = true;
        if (loops > 0) {
            for (int loop = 1; loop < loops; loop++) {
                MAIN.postDelayed(repeat, loop * LOOP_MILLIS);
            }
            MAIN.postDelayed(finish, loops * LOOP_MILLIS);
        }
        SVGACallback c = callback;
        if (c != null) {
            c.onStep(firstFrame, 0.0);
        }
    }

    // Reached by callers through reflection.
    private void startAnimation(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem);
        startAnimation();
    }

    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        if (andPlay) {
            play(frame);
        }
    }

    public void pauseAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        MAIN.removeCallbacks(finish);
        MAIN.removeCallbacks(repeat);
        animating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }

    /** Stops the animation and drops the loaded frames. */
    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }
}
