/*
 * Builds the closed outline of one wave layer. The path runs from the top-left corner down to a
 * baseline, along a sine curve of two periods across the width, and back up to the top-right
 * corner. One Path instance is reused and returned on every call.
 */
package wave;

import android.graphics.Path;

import com.zenmelin.oao.ktx.ViewKtKt;

public final class WavePath {
    public final float amplitudeRatio;
    public int density;
    public final float height;
    public final float offset;
    public Path path;
    public final float speed;
    public int step;
    public float width;
    public int waveOffset;

    public WavePath(int width, int height, int offset, float speed, float amplitudeRatio, int density) {
        this.density = density;
        this.speed = speed;
        this.amplitudeRatio = amplitudeRatio;
        this.width = (float)width;
        this.height = (float)height;
        this.offset = (float)offset;
        this.path = new Path();
    }

    public final Path buildPath(int mWidth, int mHeight, float progress, boolean fixHeight) {
        // One dp in pixels, floored to at least 1 so the loop always advances.
        int step = (int) ViewKtKt.dpToPxFloat(1.0F);
        if (step < 1) {
            step = 1;
        }

        float itemWaveDensity = (float)this.density;
        // Wave amplitude in pixels, e.g. ratio 0.5 and density 60 give 30.
        int waveOffset = (int)(this.amplitudeRatio * itemWaveDensity);
        if (fixHeight) {
            // Caps the amplitude to the height left above progress, e.g. progress 0.75 and mHeight
            // 100 leave 25, so amplitude 30 becomes 25. Progress at or above 1 caps it to 0,
            // giving a flat edge.
            itemWaveDensity = Math.max(0.0F, 1.0F - progress) * (float)mHeight;
            if ((float)waveOffset > itemWaveDensity) {
                waveOffset = (int)itemWaveDensity;
            }
        }

        this.waveOffset = waveOffset;
        // Earlier contents are discarded, and callers holding the returned Path see them replaced.
        this.path.reset();
        this.path.moveTo(0.0F, 0.0F);
        // The sine swings amplitude above and below the baseline, so the curve spans mHeight - 2 *
        // amplitude to mHeight and never passes below mHeight.
        float baseline = (float)(mHeight - waveOffset);
        this.path.lineTo(0.0F, baseline);
        // A zero or negative amplitude skips the curve and leaves a straight edge along the
        // baseline.
        if (waveOffset > 0) {
            // two full sine periods across the width (4 * PI)
            for (int j = step; j < mWidth; j += step) {
                this.path.lineTo((float)j, baseline - (float)waveOffset * (float)Math.sin(j * 12.566370614359172 / mWidth));
            }
        }

        this.path.lineTo((float)mWidth, baseline);
        // Returning to the top edge makes the filled region the area above the wave.
        this.path.lineTo((float)mWidth, 0.0F);
        this.path.close();
        return this.path;
    }
}
