/*
 * Layers three ImageViews from an inflated layout to draw a background: an image layer, a color
 * layer and a cover layer. Construction fills them from the src, background and cover attributes.
 * setBackgrounds replaces the image and color layers. loadBackground fetches the image through
 * Glide into the image layer, hides the cover and sets the color layer transparent. The view's own
 * background setters ignore their argument, so any background meant for this view is drawn only by
 * the color layer.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import java.lang.ref.WeakReference

class GameBackgroundView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val colorView: ImageView
    private val coverView: ImageView


    /**
     * With two or more drawables, only the first two become a TransitionDrawable, which shows the
     * first layer until a transition is started. No drawables clears the layer.
     */
    private fun setColorDrawable(vararg drawable: Drawable) {
        if (drawable.size > 1) {
            colorView.setImageDrawable(TransitionDrawable(arrayOf(drawable[0], drawable[1])))
        } else if (drawable.size == 1) {
            colorView.setImageDrawable(drawable[0])
        } else {
            colorView.setImageDrawable(null)
        }
    }

    private fun setCoverDrawable(vararg drawable: Drawable) {
        // The cover is shown only when at least one drawable is given.
        coverView.setVisibleIf(drawable.isNotEmpty())
        if (drawable.size > 1) {
            coverView.setImageDrawable(TransitionDrawable(arrayOf(drawable[0], drawable[1])))
        } else if (drawable.size == 1) {
            coverView.setImageDrawable(drawable[0])
        } else {
            coverView.setImageDrawable(null)
        }
    }

    /**
     * Takes nullable drawables, so a single null argument also clears the image.
     */
    private fun setImageDrawable(vararg drawable: Drawable?) {
        if (drawable.size > 1) {
            imageView.setImageDrawable(TransitionDrawable(arrayOf(drawable[0], drawable[1])))
        } else if (drawable.size == 1) {
            imageView.setImageDrawable(drawable[0])
        } else {
            imageView.setImageDrawable(null)
        }
    }

    /**
     * A null argument clears its layer instead of leaving the previous drawable in place.
     */
    fun setBackgrounds(image: Drawable?, color: Drawable?) {
        if (image != null) {
            setImageDrawable(image)
        } else {
            setImageDrawable()
        }

        if (color != null) {
            setColorDrawable(color)
        } else {
            setColorDrawable()
        }
    }

    /**
     * The target keeps only a weak reference, so if the view is gone when loading finishes, the
     * result is dropped.
     */
    fun loadBackground(url: String) {
        Glide.with(this)
            .asDrawable()
            .load(url)
            .into(ImageTarget(imageView))
        coverView.setVisibleIf(false)
        val color = "#00000000"
        val hex = if (!color.startsWith("#")) "#$color" else color
        try {
            colorView.setImageDrawable(ColorDrawable(Color.parseColor(hex)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        // Inflates the layout into this view; the three lookups below depend on it containing
        // these ids.
        inflate(context, R.layout.layout_game_background, this)
        imageView = findViewById(R.id.imageView)
        colorView = findViewById(R.id.colorView)
        coverView = findViewById(R.id.coverView)

        // Default overlap of the color layer: a -3dp top margin, used when no attributes can be
        // read.
        var marginTop = (-3).dpToPx()

        // The context is nullable here; without it no attributes are read and only the default
        // margin applies.
        val a = context?.obtainStyledAttributes(attrs, R.styleable.GameBackgroundView)
        if (a != null) {
            val gift = a.getDrawable(R.styleable.GameBackgroundView_android_src)
            val background = a.getDrawable(R.styleable.GameBackgroundView_android_background)
            val cover = a.getDrawable(R.styleable.GameBackgroundView_cover)

            // fusionHeight replaces the -3dp default and becomes the color layer's top margin.
            marginTop = a.getDimensionPixelOffset(R.styleable.GameBackgroundView_fusionHeight, (-3).dpToPx())

            // android:background feeds the color layer because this class's setBackground
            // overrides ignore their argument.
            setBackgrounds(gift, background)

            if (cover != null) {
                setCoverDrawable(cover)
            } else {
                setCoverDrawable()
            }

            a.recycle()
        }

        // Writes the margin back through the layout params so the color layer's new position takes
        // effect.
        val colorLp = colorView.layoutParams as? ViewGroup.MarginLayoutParams
        colorLp?.topMargin = marginTop
        colorView.layoutParams = colorLp
    }

    /**
     * Holding the ImageView weakly keeps a pending Glide request from keeping the view alive.
     */
    class ImageTarget(imageView: ImageView) : SimpleTarget<Drawable>() {
        val imageRef: WeakReference<ImageView> = WeakReference(imageView)

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            imageRef.get()?.setImageDrawable(resource)
        }
    }

    /**
     * Both background setters ignore their argument, so this view itself never paints a
     * background.
     */
    override fun setBackgroundDrawable(background: Drawable?) {
        // nothing
    }

    override fun setBackground(background: Drawable?) {
        // nothing
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
