/*
 * Concrete NineGridLayout that loads grid images with Glide and opens a full-screen viewer when a
 * cell is tapped. loadImage, and loadPhoto when fromView is true, pass http(s) URLs through
 * ImageLoadUtils.toProcessedUrl. Both return early if the hosting Activity is finishing or
 * destroyed. Both load with a LabelCropTransformation sized to the target and use a light-gray
 * drawable as placeholder, error and fallback. When fromView is false, loadPhoto decodes a webp
 * bitmap outside the memory cache and gives it to an ImageSizeTarget together with this layout,
 * the index and the URL. openImageViewer starts AppImageViewer2 with the whole URL list and the
 * tapped position.
 */
package com.zenmelin.oao.widget.ninelayout

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.module.basic.AppImageViewer
import com.zenmelin.oao.module.basic.AppImageViewer2
import app.image.transform.GlideApp
import app.image3.ImageLoadUtils
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.util2.LogUtils
import app.photo.ImageSizeTarget
import app.photo.LabelCropTransformation

/**
 * 动态图片列表
 */
class NineGridDynamicPhotoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NineGridLayout(context, attrs) {

    companion object {
        const val defaultValue = 0
    }

    override fun loadImage(iv: NineGridPressedImageView, url: String, width: Int, height: Int) {
        val imageUrl = if (url.startsWith("http://", false) || url.startsWith("https://", false)) {
            ImageLoadUtils.toProcessedUrl(url)
        } else {
            url
        }
        LogUtils.debugMessage(imageUrl)
        val context = iv.context
        if (context != null) {
            // 页面已关闭时不再加载
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                return
            }
            // dontAnimate shows the result without a crossfade, and one gray drawable covers
            // loading, failure and a null model, so the cell looks the same in each of those
            // states.
            GlideApp.with(iv).load(imageUrl).apply(RequestOptions().apply {
                val colorDrawable = ColorDrawable(Color.LTGRAY)
                dontAnimate()
                placeholder(colorDrawable)
                error(colorDrawable)
                fallback(colorDrawable)
                transform(LabelCropTransformation(width, height, true))
            }).into(iv)
        }
    }

    override fun loadPhoto(index: Int, iv: NineGridPressedImageView, url: String, fromView: Boolean) {
        if (fromView) {
            // The target size here is the view's current laid-out size, which is 0 × 0 if the cell
            // has not been laid out yet.
            val width = iv.width
            val height = iv.height
            val imageUrl =
                if (url.startsWith("http://", false) || url.startsWith("https://", false)) {
                    ImageLoadUtils.toProcessedUrl(url)
                } else {
                    url
                }
            LogUtils.debugMessage(imageUrl)
            val context = iv.context
            if (context != null) {
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return
                }
                GlideApp.with(iv).load(imageUrl).apply(RequestOptions().apply {
                    val colorDrawable = ColorDrawable(Color.LTGRAY)
                    dontAnimate()
                    placeholder(colorDrawable)
                    error(colorDrawable)
                    fallback(colorDrawable)
                    transform(LabelCropTransformation(width, height, false))
                }).into(iv)
            }
        } else {
            // This branch checks the layout's own context rather than the image view's, and
            // returns before Glide.with, which throws for a destroyed Activity.
            if (context is Activity) {
                if ((context as Activity).isFinishing || (context as Activity).isDestroyed) {
                    return
                }
            }
            // skipMemoryCache(true) keeps this bitmap out of Glide's memory cache; the webp URL is
            // built from the raw url rather than the processed one, and ImageSizeTarget receives
            // that raw url.
            GlideApp.with(context).asBitmap()
                .skipMemoryCache(true)
                .load(ImageUrlBuilder(url).apply {
                    appendWebp()
                }.buildUrl()).into(ImageSizeTarget(this, index, url, iv))
        }
    }

    override fun openImageViewer(imageView: NineGridPressedImageView, index: Int, url: String, urlList: ArrayList<String>) {
        // The intent comes from AppImageViewer.IntentBuilder with the full list, but its target
        // class is switched to AppImageViewer2 and the tapped index is passed in the "pos" extra.
        context.startActivity(AppImageViewer.IntentBuilder(urlList).intent.apply {
            putExtra("pos", index)
            setClass(context, AppImageViewer2::class.java)
        })
    }
}
