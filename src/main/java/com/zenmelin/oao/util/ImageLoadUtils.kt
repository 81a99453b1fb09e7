/*
 * Loads images into ImageViews with Glide and supplies shared request options for callers building
 * their own Glide requests.
 */
package com.zenmelin.oao.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import app.avatar.isContextAlive
import app.image.transform.GlideApp

object ImageLoadUtils {

    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        // When the context is alive, imageView is force-unwrapped, so callers must pass a non-null
        // view in that case.
        if (isContextAlive(context)) {
            GlideApp.with(context!!)
                .load(url)
                .dontAnimate()
                .centerCrop()
                .into(imageView!!)
        }
    }

    /**
     * Each read builds a fresh RequestOptions, with a transparent placeholder and fallback and a
     * fixed error drawable.
     */
    @JvmStatic
    val defaultRequestOptions: RequestOptions
        get() = RequestOptions()
            .dontAnimate()
            .placeholder(ColorDrawable(Color.TRANSPARENT))
            .error(R.drawable.icon_zhaopian)
            .fallback(ColorDrawable(Color.TRANSPARENT))
}
