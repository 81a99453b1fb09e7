/*
 * Glide target that sets a loaded bitmap on an ImageView only if the view still carries the
 * expected tag, then rounds three corners by 13 dp unless keepOriginal is set. The tag is stored
 * under the view's own id as key, so a view rebound to another item while the load ran ignores the
 * stale bitmap.
 */
package com.zenmelin.oao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util2.DisplayUtil;
import com.blankj.utilcode.util.ImageUtils;

/**
 * 检查目标
 */
public final class TagCheckedImageTarget extends SimpleTarget<Bitmap> {
    public final ImageView imageView;
    public final int expectedTag;
    public final boolean keepOriginal;
    public final boolean squareBottom;

    public TagCheckedImageTarget(int maxWidth, int maxHeight, ImageView imageView, int expectedTag, boolean keepOriginal, boolean squareBottom, Context context) {
        super(maxWidth, maxHeight);
        this.imageView = imageView;
        this.expectedTag = expectedTag;
        this.keepOriginal = keepOriginal;
        this.squareBottom = squareBottom;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap image = (Bitmap) resource;
        // The values are compared as strings, e.g. a tag of Integer 5 matches expectedTag 5; a
        // missing tag makes toString throw NullPointerException.
        if (!imageView.getTag(imageView.getId()).toString().equals("" + expectedTag)) {
            return;
        }
        if (keepOriginal) {
            imageView.setImageBitmap(image);
        } else if (squareBottom) {
            // Radii come as x/y pairs per corner; the second pair is zero, so that corner stays
            // square and the other three get 13 dp.
            float r13 = DisplayUtil.dpToPx(13.0F);
            imageView.setImageBitmap(ImageUtils.toRoundCorner(image, new float[]{r13, r13, 0, 0, r13, r13, r13, r13}, 0, 0));
        } else {
            float r13 = DisplayUtil.dpToPx(13.0F);
            // Same as above but with the first pair zero, so a different corner stays square.
            imageView.setImageBitmap(ImageUtils.toRoundCorner(image, new float[]{0, 0, r13, r13, r13, r13, r13, r13}, 0, 0));
        }
    }
}
