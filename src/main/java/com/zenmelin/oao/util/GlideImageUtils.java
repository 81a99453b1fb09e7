/*
 * Loads images into views through the generated GlideApp API and builds nine-patch backgrounds
 * from bitmap files. Every public loader first calls isContextAlive and returns silently for a
 * null context or an Activity that is finishing or destroyed. setNinePatchBackground works outside
 * Glide: it reads the bitmap through BitmapUtils and uses NinePatchChunk only for the padding
 * rectangle.
 */
package com.zenmelin.oao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;

import app.image.transform.GlideApp;
import com.zenmelin.oao.widget.SimpleAvatarView;
import bitmap.BitmapUtils;

/**
 * 加载图片
 */
public final class GlideImageUtils {


    /**
     * Loads into the inner avatar view of SimpleAvatarView, cropped to fill it, with no animation.
     */
    public static void loadAvatar(Context context, SimpleAvatarView imageView, String url) {
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.with(context).load(url).dontAnimate().centerCrop().into(imageView.getAvatarView());
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.with(context).load(url).dontAnimate().centerCrop().into(imageView);
    }

    /**
     * Non-Activity contexts, such as the application context, always count as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing()
                    && !activity.isDestroyed();
        }
        return true;
    }

    public static void setNinePatchBackground(Context context,View view ,String url){
        if (!isContextAlive(context)) {
            return;
        }
        // getNinePatchChunk is null for a bitmap without nine-patch data and isNinePatchChunk
        // rejects it, so such a bitmap leaves the background unchanged.
        Bitmap bitmap = BitmapUtils.loadBitmap(url);
        if(bitmap != null){
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk)) {
                // The Rect from NinePatchChunk.parse becomes the drawable's padding; an empty Rect
                // means no padding.
                NinePatchDrawable npd = new NinePatchDrawable(view.getResources(), bitmap, chunk, NinePatchChunk.parse(chunk), null);
                view.setBackground(npd);
            }
        }

    }

    public static void loadResourceImage(int resourceId, Context context,ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.with(context).load(resourceId).dontAnimate().into(imageView);
    }
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        // Transparent while loading and for a null URL; a failed load shows icon_zhaopian instead.
        GlideApp.with(context).load(url).dontAnimate().placeholder(new ColorDrawable(Color.TRANSPARENT)).error(com.zenmelin.oao.R.drawable.icon_zhaopian).fallback(new ColorDrawable(Color.TRANSPARENT)).into(imageView);
    }

    /**
     * Takes the context from the view and passes resource id 0 for placeholder and error, so
     * callers need no Context.
     */
    public static void loadImageNoPlaceholder(ImageView imageView, String url) {
        Context context = imageView.getContext();
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.withView(imageView).load(url).placeholder(0).error(0).into(imageView);
    }


}
