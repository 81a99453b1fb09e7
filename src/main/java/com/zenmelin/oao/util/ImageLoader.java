package com.zenmelin.oao.util;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

import app.image.transform.GlideApp;

/**
 * Loads urls, local paths and files into image views through {@link GlideImageUtils}: centre-cropped
 * and without animation, except loadImage, which shows nothing while loading or on failure. Nothing
 * is loaded for a context that is not alive.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, ImageView imageView, String url) {
        GlideImageUtils.loadImage(context, url, imageView);
    }

    public static void load(Context context, ImageView imageView, File file) {
        if (!GlideImageUtils.isContextAlive(context)) {
            return;
        }
        GlideApp.with(context).load(file).dontAnimate().centerCrop().into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        GlideImageUtils.loadImage(context, url, imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        GlideImageUtils.loadImageNoPlaceholder(imageView, url);
    }

    public static void show(Context context, ImageView imageView, String path) {
        load(context, imageView, path);
    }

    public static void showFile(Context context, ImageView imageView, File file) {
        load(context, imageView, file);
    }
}
