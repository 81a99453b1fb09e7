/*
 * Loads images into ImageView and ShapeableImageView through Glide, implementing ImageLoader.
 * Instances come only from createIfAvailable, which caches its answer in the companion so the
 * check runs once per process. Each load first returns early when the view has no context or its
 * Activity is finishing or destroyed, because Glide.with on a destroyed Activity throws.
 */
package app.anim

import android.app.Activity
import android.widget.ImageView
import app.anim.api.ImageLoader
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import java.util.Objects

/**
 * Glide图片加载器实现
 */
class GlideImageLoader private constructor() : ImageLoader {
    
    companion object {
        /**
         * Null means the check has not run yet; after that it holds the cached answer.
         */
        private var glideAvailable: Boolean? = null

        fun createIfAvailable(): GlideImageLoader? {
            if (glideAvailable == null) {
                glideAvailable = try {
                    true
                } catch (e: Exception) {
                    false
                }
            }
            return if (glideAvailable == true) GlideImageLoader() else null
        }
    }

    override fun loadImage(view: ImageView, url: Any?) {
        val context = view.context
        if (context == null) return
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) { return }
        }
        
        Objects.toString(url)

        // 使用 Glide 加载图片
        Glide.with(view)
            .load(url)
            .into(view)
    }

    override fun loadCenterCrop(shapeableImageView: ShapeableImageView, url: Any?) {
        val context = shapeableImageView.context
        if (context == null) return
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) { return }
        }
        Objects.toString(url)
        // 使用 Glide 加载图片
        Glide.with(shapeableImageView)
            .load(url)
            .centerCrop()   // 等比缩放，居中裁剪
            .into(shapeableImageView)
    }
}
