/*
 * Extension helpers for SVGA playback and drawable sizing. playAnimation picks a loader by file
 * suffix. A .svga path goes through SvgaAnimationHelper, with a callback that holds the view in a
 * WeakReference. A .png or .jpg is loaded by Glide straight into the view. applySvgaBounds fits an
 * SVGADrawable into a square whose side is target, using ScaleCalculator's x and y results to set
 * the drawable bounds.
 */
package com.zenmelin.oao.util

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zenmelin.oao.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import app.image.transform.GlideApp
import scale.ScaleCalculator
import app.util2.LogUtils
import app.util2.SvgaAnimationHelper
import app.util2.SvgaPlayCallback
import java.lang.ref.WeakReference

/**
 * 支持加载生效资源：.svga, .jpg, .png
 */
fun SVGAImageView.playAnimation(nameOrUrlOrPath: String) {
    LogUtils.debugMessage("动动效播放状态--SVGAImageView.play")
    // Any other suffix, including uppercase extensions such as .PNG, falls through both branches
    // and nothing is loaded.
    if (nameOrUrlOrPath.endsWith(".svga")){
        LogUtils.debugMessage("动动效播放状态--SVGAImageView.play--svga")
        val svga = WeakReference(this)
        LogUtils.debugMessage("动动效播放状态--SVGAImageView.play--fun play(nameOrUrlOrPath: String?")
        SvgaAnimationHelper.play(nameOrUrlOrPath, false, SvgaPlayCallback(svga, nameOrUrlOrPath))

    } else if (nameOrUrlOrPath.endsWith(".png") || nameOrUrlOrPath.endsWith(".jpg")){
        val activity = context
        // Glide is skipped only when the context is an Activity that is already destroyed; a
        // non-Activity context always loads.
        if (!(activity is Activity && activity.isDestroyed)) {
            GlideApp.with(context)
                .load(nameOrUrlOrPath)
                .dontAnimate()
                .placeholder(ColorDrawable(Color.TRANSPARENT))
                .error(R.drawable.icon_zhaopian)
                .fallback(ColorDrawable(Color.TRANSPARENT))
                .into(this)
        }
    }
}

fun Drawable.applySvgaBounds(target: Int, scaleType: ImageView.ScaleType) {
    // Drawables of any other type are left unchanged.
    if (this is SVGADrawable) {
        val svgaWidth = videoItem.videoSize.width
        val svgaHeight = videoItem.videoSize.height
        val calc = ScaleCalculator()
        calc.calculate(
            target.toFloat(),
            target.toFloat(),
            svgaWidth.toFloat(),
            svgaHeight.toFloat(),
            scaleType
        )
        val x = calc.x
        val y = calc.y
        setBounds(
            x.toInt(),
            y.toInt(),
            (svgaWidth * x + x).toInt(),
            (svgaHeight * y + y).toInt()
        )
    }
}
