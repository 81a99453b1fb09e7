// Stand-in for YY EVA (not the real library): view that shows nothing; a play request ends at once
// (on the main thread) with onVideoStart + onVideoComplete, or onFailed when the source is missing.
package com.yy.yyeva.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.yy.yyeva.inter.IEvaAnimListener;
import com.yy.yyeva.inter.IEvaFetchResource;
import com.yy.yyeva.util.ScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class EvaAnimViewV3 extends FrameLayout {
    private static final String TAG = "EvaAnimView-standin";
    /** errorType passed to onFailed when the source cannot be found. */
    private static final int ERROR_SOURCE_MISSING = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IEvaAnimListener animListener;
    private boolean running;
    private Runnable pending;

    public EvaAnimViewV3(Context context) {
        super(context);
    }

    public EvaAnimViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaAnimViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The Kotlin default-arguments constructor some callers use; mask bits 2 and 4 default attrs and style. */
    public EvaAnimViewV3(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public void setAnimListener(IEvaAnimListener listener) {
        this.animListener = listener;
    }

    /**
     * Ignored here; in EVA the loop count sets how many times playback repeats.
     */
    public void setLoop(int loop) {
    }

    /**
     * Ignored here, so nothing is fitted; EVA uses the scale type to fit the video into the view.
     */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setFetchResource(IEvaFetchResource resource) {
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(AssetManager assetManager, String assetsPath) {
        boolean found;
        try (InputStream ignored = assetManager.open(assetsPath)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        play(found, "assets:" + assetsPath);
    }

    public void startPlay(File file) {
        play(file != null && file.exists(), String.valueOf(file));
    }

    public void stopPlay() {
        if (pending != null) {
            MAIN.removeCallbacks(pending);
            pending = null;
        }
        running = false;
    }

    private void play(boolean found, String source) {
        Log.d(TAG, "play " + source + (found ? ": nothing shown" : ": not found"));
        stopPlay();
        running = true;
        pending = () -> {
            pending = null;
            running = false;
            IEvaAnimListener listener = animListener;
            if (listener == null) {
                return;
            }
            if (found) {
                listener.onVideoStart();
                listener.onVideoComplete();
            } else {
                listener.onFailed(ERROR_SOURCE_MISSING, "source not found: " + source);
            }
        };
        MAIN.post(pending);
    }
}
