/*
 * Bottom dialog that shows one first-charge banner image at a time, with one amount tab per banner
 * to switch between them. onViewCreated binds the views, then initData builds the tabs and selects
 * the first banner. Each selection restyles the old and new tab and loads the banner image through
 * Glide. While an image loads, BannerImageViewTarget toggles the progress view. When there is more
 * than one banner the tab row is visible and the image's top-left corner is drawn square instead
 * of rounded. Tapping the image opens GamePaymentActivity.
 */
package com.zenmelin.oao.module.payment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FirstChargeResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.widget.ContentLoadingLayout
import com.torreria.uix.UIRoundTextView
import app.ui2.BaseDialog
import app.util2.DisplayUtil
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.image.transform.GlideApp
import java.security.MessageDigest

class FirstChargeBannerLayer(
    context: Context,
    private val banners: List<FirstChargeResponse.Banner>,
    theme: Int = -1
) : BaseDialog(context, theme) {

    override fun getLayoutId(): Int = R.layout.layer_first_charge_banner

    /**
     * These views are bound in onViewCreated and stay null before that, so the code below checks
     * them for null before use.
     */
    private var layout: LinearLayoutCompat? = null
    private var progressView: ContentLoadingLayout? = null
    private var imageView: ImageView? = null
    private val bannerCount = banners.size

    /**
     * -1 means no tab is highlighted yet; otherwise it indexes both banners and the tab children
     * of layout, which initData adds one per banner in the same order.
     */
    private var selectedIndex = -1
    /**
     * Repeated taps on the current tab do nothing; otherwise the previous tab is restyled as
     * unselected, the new one as selected, and the banner image for that index is loaded.
     */
    private fun selectBanner(index: Int) {
        if (selectedIndex == index)
            return
        val layout = layout ?: return
        val imageView = imageView ?: return
        // The childCount check keeps a stale index from reading a tab that is no longer in layout.
        if (selectedIndex != -1 && selectedIndex < layout.childCount) {
            (layout.getChildAt(selectedIndex) as UIRoundTextView).run {
                paint.isFakeBoldText = false
                setRoundButtonBackgroundColor(0xFF404040.toInt())
                setTextColor(0xFF9C9C9C.toInt())
            }
        }
        (layout.getChildAt(index) as UIRoundTextView).run {
            paint.isFakeBoldText = true
            setRoundButtonBackgroundColor(0xFFF8E155.toInt())
            setTextColor(0xFFBC3404.toInt())
        }
        selectedIndex = index
        // Requests the banner image in WebP form by adding that option to the banner's imgUrl
        // before building the final URL.
        with(ImageUrlBuilder(banners[index].imgUrl)) {
            appendWebp()
            buildUrl()
        }.let { url ->
            context.apply {
                // No load is started for an Activity that is finishing or destroyed; the dialog
                // keeps its current image.
                if (this is Activity && (this.isFinishing || this.isDestroyed))
                    return@apply
                // The same flatTop flag and 13 dp radius go to the placeholder and the
                // transformation, so the placeholder, error and final image share one shape.
                val placeholder =
                    RoundedPlaceholder(
                        this,
                        banners.size > 1,
                        13f
                    )
                // The custom target is used so the progress view follows the load; placeholder,
                // fallback and error all use the same rounded drawable.
                GlideApp.with(this)
                    .load(url)
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .transform(RoundTransformation(this, banners.size > 1, 13f))
                    .into(BannerImageViewTarget(imageView, this@FirstChargeBannerLayer))
            }

        }
    }

    /**
     * Solid rounded drawable used while loading and on failure; the corner is given in dp and
     * converted to pixels.
     */
    class RoundedPlaceholder(context: Context, flatTop: Boolean, corner: Float) : GradientDrawable() {

        init {
            val radius = DisplayUtil.dpToPx(corner).toFloat()
            setColor(0xFF404040.toInt())
            val topRadius = if (flatTop) 0f else radius
            // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right
            // and bottom-left, so topRadius only affects the top-left corner; with flatTop and 13
            // dp, that corner is 0 and the other three use the converted radius.
            cornerRadii = floatArrayOf(
                topRadius, topRadius,
                radius, radius,
                radius, radius,
                radius, radius
            )
        }

    }

    /**
     * Glide transformation that clips the decoded bitmap to the same rounded shape as
     * RoundedPlaceholder.
     */
    class RoundTransformation(context: Context, private val flatTop: Boolean, corner: Float) : BitmapTransformation() {

        private val radius = DisplayUtil.dpToPx(corner).toFloat()

        private val cacheKey = "FirstChargeBannerLayer.RoundTransformation"

        private val cacheKeyBytes = cacheKey.toByteArray(Charsets.UTF_8)

        /**
         * The disk cache key is fed only the fixed class key string.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update(cacheKeyBytes)

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // The output keeps the source bitmap's own size; outWidth and outHeight are not used.
            val width = toTransform.width
            val height = toTransform.height

            // The target bitmap comes from Glide's pool; ARGB_8888 keeps the alpha channel, so the
            // clipped corners are transparent.
            val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // A clamped BitmapShader paints the source pixels inside whatever path is drawn, so
            // drawing the rounded path produces the clipped image.
            val paint = Paint().apply {
                shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                isAntiAlias = true
            }

            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

            val topRadius = if (flatTop) 0f else radius
            // Same corner layout as RoundedPlaceholder: only the top-left pair uses topRadius.
            val radii = floatArrayOf(
                topRadius, topRadius,
                radius, radius,
                radius, radius,
                radius, radius
            )

            Path().apply {
                addRoundRect(rectF.left, rectF.top, rectF.right, rectF.bottom, radii, Path.Direction.CW)
            }.also {
                canvas.drawPath(it, paint)
            }

            return bitmap
        }

        /**
         * Equality and the hash follow the fixed key and the radius; Glide uses them to decide
         * whether a cached transformed result matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as RoundTransformation

            if (cacheKey != other.cacheKey) return false
            if (radius != other.radius) return false

            return true
        }

        override fun hashCode(): Int {
            return cacheKey.hashCode()
        }
    }

    /**
     * Image target that shows the layer's progress view when a load starts and hides it in
     * setResource.
     */
    private class BannerImageViewTarget(private val imageView: ImageView, private val layer: FirstChargeBannerLayer) : ImageViewTarget<Drawable>(imageView) {

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            layer.progressView?.show()
        }

        /**
         * The overridden setResource below does not set any drawable, so the ready image has to be
         * put on the ImageView here.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            super.onResourceReady(resource, transition)
            imageView.setImageDrawable(resource)
        }

        /**
         * ImageViewTarget routes resource updates here; this version only hides the progress view
         * and leaves the ImageView unchanged.
         */
        override fun setResource(resource: Drawable?) {
            layer.progressView?.hide()
        }

    }

    /**
     * Rebuilds the tab row from banners. If onViewCreated has not bound layout yet, no tabs are
     * added and selectBanner(0) returns early.
     */
    override fun initData() {
        layout?.removeAllViews()
        banners.forEachIndexed { i, e ->
            LayoutInflater.from(context).inflate(R.layout.item_first_charge_price, layout, false).also {
                it as TextView
                layout?.addView(it)
                it.text = e.amount.toString()
                // Each tab captures its own index i; clicks are debounced by 350 ms.
                it.setClickDebouncedDelay(350L) { _ ->
                    selectBanner(i)
                }
            }
        }
        // With two banners, this highlights the first tab and loads banners[0]. It runs even when
        // the tab row is hidden for a single banner.
        selectBanner(0)
    }

    override fun getHeightRatio(): Float = 0.8f

    override fun isCancelOnTouchOutside(): Boolean = false

    override fun onViewCreated(view: View) {
        layout = view.findViewById(R.id.layout)
        progressView = view.findViewById(R.id.progressView)
        imageView = view.findViewById(R.id.imageView)
        // The tab row is shown only when bannerCount is above 1, matching the flatTop flag used
        // for the image shape.
        layout?.setVisibleIf(bannerCount > 1)
        // The banner image itself opens GamePaymentActivity, debounced by 350 ms.
        imageView?.setClickDebouncedDelay(350L) {
            GamePaymentActivity.start(context)
        }
    }

}
