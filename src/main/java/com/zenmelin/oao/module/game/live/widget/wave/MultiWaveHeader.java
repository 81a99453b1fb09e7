package com.zenmelin.oao.module.game.live.widget.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import wave.WaveAnimEndListener;
import wave.WaveAnimUpdateListener;

/**
 * A vessel filled with water: two sine waves, one behind the other, whose level is
 * progress (0 to 1) of the height from the bottom. The water is a vertical gradient from the
 * start colour (top) to the close colour (bottom). A new progress is reached by a short
 * animation.
 */
public class MultiWaveHeader extends View {

    /** The level animation, while it runs; cleared when it ends. */
    public ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;
    private float shownProgress;
    private int startColor = 0xFF40D26D;
    private int closeColor = 0xFF1E8F45;
    private boolean shaderDirty = true;

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getProgress() {
        return progress;
    }

    /** Animates the water level from where it is now to progress (0 to 1). */
    public void setProgress(float progress) {
        this.progress = progress;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownProgress, progress);
        animator.setDuration(1000L);
        animator.addUpdateListener(new WaveAnimUpdateListener(this));
        animator.addListener(new WaveAnimEndListener(this));
        animator.start();
    }

    /** The level drawn now; the animation moves it towards progress. */
    public void setAnimatedValue(float value) {
        shownProgress = value;
        invalidate();
    }

    public void setStartColor(int color) {
        startColor = color;
        shaderDirty = true;
        invalidate();
    }

    public void setCloseColor(int color) {
        closeColor = color;
        shaderDirty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shaderDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || shownProgress <= 0f) {
            return;
        }
        if (shaderDirty) {
            paint.setShader(new LinearGradient(0, 0, 0, height, startColor, closeColor, Shader.TileMode.CLAMP));
            shaderDirty = false;
        }
        float level = height * (1f - Math.min(1f, shownProgress));
        float amplitude = Math.min(height * 0.06f, getResources().getDisplayMetrics().density * 4);
        // One wave length per width; the back wave is fainter and half a length behind.
        paint.setAlpha(110);
        drawWave(canvas, width, height, level, amplitude, Math.PI);
        paint.setAlpha(255);
        drawWave(canvas, width, height, level, amplitude, 0);
    }

    private void drawWave(Canvas canvas, int width, int height, float level, float amplitude, double phase) {
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            float y = (float) (level + amplitude * Math.sin(x * Math.PI * 2 / width + phase));
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
