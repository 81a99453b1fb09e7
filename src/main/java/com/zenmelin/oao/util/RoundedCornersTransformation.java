/*
 * Glide bitmap transformation that center-crops a bitmap to the requested size and redraws it with
 * all four corners rounded. The radius is given in dp and converted to pixels once, at
 * construction, with the system display density.
 */
package com.zenmelin.oao.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 设置圆角
 */
public final class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Holds the pixel radius of the most recently constructed instance; transform reads only the
     * instance field.
     */
    public static float radius = 0F;

    private final float cornerRadius;

    /**
     * dp is scaled by system density, e.g. 8 dp at density 3.0 gives a 24 px radius. The value
     * is kept per instance and also copied into the static field.
     */
    public RoundedCornersTransformation(int dp) {
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        radius = cornerRadius;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded rectangle span exactly the output size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (source == null)
            return null;
        // pool.get gives a cleared bitmap, so pixels outside the rounded corners stay transparent,
        // and ARGB_8888 keeps that alpha.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP is enough because the shader image and the drawn rectangle have the same size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0F, 0F, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
