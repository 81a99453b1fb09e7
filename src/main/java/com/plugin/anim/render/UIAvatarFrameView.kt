/*
 * Builds an avatar image with an optional, larger animated frame centred over it. The constructor
 * reads the styled attributes once and creates the ShapeableImageView avatar. Unless frame_enable
 * is false, it also creates a UIAnimatableView sized from the avatar's larger side times fraction.
 * The view measures itself to the avatar size only, so the frame overflows its bounds, and
 * attaching to a window turns off clipping in the parent so that overflow stays visible. Avatar
 * content arrives through the setImage methods or the ImageLoader, and frame content through
 * setFrameModel.
 */
package com.plugin.anim.render

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.plugin.animatable.render.R

import app.anim.CheckerboardDrawable
import app.anim.GlideImageLoader

import app.anim.api.ImageLoader

/**
 * 头像框动画
 */
class UIAvatarFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Avatar size in pixels; onMeasure reports this, not the frame size, as the size of the whole
     * view.
     */
    private var avatarWidth = 0
    private var avatarHeight = 0

    val avatarView: ShapeableImageView
    var animatableView: UIAnimatableView? = null
        private set
    /**
     * Frame edge relative to the avatar's larger side; the frame view is sized from it once in the
     * constructor, so changing it later does not resize an existing frame.
     */
    var fraction = 1.3f

    private var borderColor: Int = 0
    private var borderWidth = 0
    private var rangeDisplay = false

    /**
     * Frame edge length is the larger avatar side times fraction, truncated; a 150 by 120 avatar
     * with fraction 1.3 gives 195.
     */
    private val frameSize: Int
        get() {
            val baseline = if (avatarWidth < avatarHeight) {
                avatarHeight
            } else {
                avatarWidth
            }
            return (baseline * fraction).toInt()
        }
    var avatarViewProvider: (Context) -> ShapeableImageView = { ShapeableImageView(it) }
    /**
     * Loader for setImageModel, first taken from GlideImageLoader.createIfAvailable and
     * replaceable through setImageLoader; while it is null, non-resource models load nothing.
     */
    private var imageLoader: ImageLoader? = null

    init {
        // Both sides default to the default_avatar_size dimension, or 150 pixels when resources is
        // null, and this is the fallback for the size attributes read below.
        avatarWidth = (resources?.getDimension(R.dimen.default_avatar_size)?.toInt() ?: 150).also {
            avatarHeight = it
        }
        imageLoader = GlideImageLoader.createIfAvailable()

        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.UIAvatarFrameView,
            R.attr.avatarFrameViewStyle, 0
        )
        // frame_avatarSize sets both sides at once, while frame_avatarWidth and frame_avatarHeight
        // override each side separately.
        val avatarSize = array.getDimensionPixelSize(
            R.styleable.UIAvatarFrameView_frame_avatarSize,
            avatarWidth
        )
        avatarWidth = array.getDimensionPixelSize(
            R.styleable.UIAvatarFrameView_frame_avatarWidth,
            avatarSize
        )
        avatarHeight = array.getDimensionPixelSize(
            R.styleable.UIAvatarFrameView_frame_avatarHeight,
            avatarSize
        )

        // Without an explicit radius a square avatar becomes a circle (a 150 pixel side gives
        // radius 75), and a non-square one keeps sharp corners.
        var avatarRadius = if (array.hasValue(R.styleable.UIAvatarFrameView_frame_avatarRadius)) {
            array.getDimensionPixelSize(R.styleable.UIAvatarFrameView_frame_avatarRadius, 0)
        } else if (avatarWidth == avatarHeight) {
            avatarWidth / 2
        } else {
            0
        }

        // With base and pbase both 1, either 130% or 130%p yields 1.3.
        fraction = array.getFraction(R.styleable.UIAvatarFrameView_frame_fraction, 1, 1, fraction)
        borderColor = array.getColor(R.styleable.UIAvatarFrameView_frame_avatarBorderColor, borderColor)
        borderWidth = array.getDimensionPixelSize(R.styleable.UIAvatarFrameView_frame_avatarBorderWidth, borderWidth)

        rangeDisplay = array.getBoolean(R.styleable.UIAvatarFrameView_frame_rangeDisplay, rangeDisplay)

        val animEnabled = array.getBoolean(
            R.styleable.UIAvatarFrameView_frame_enable,
            true
        )
        val frameSrc = array.getDrawable(R.styleable.UIAvatarFrameView_frame_src)
        val avatarSrc = array.getDrawable(R.styleable.UIAvatarFrameView_frame_avatarSrc)
        array.recycle()

        avatarView = avatarViewProvider(context)
        avatarView.id = R.id.avatar_frame_avatar
        // A border is applied only when positive, because setBorderWidth also changes the avatar's
        // padding.
        if (borderWidth > 0) {
            setBorderWidth(borderWidth)
        }
        setBorderColor(borderColor)

        val builder = ShapeAppearanceModel.Builder()
        builder.setAllCornerSizes(avatarRadius.toFloat())
        avatarView.shapeAppearanceModel = builder.build()
        // In the layout editor an avatar with no source shows a light gray placeholder so its
        // shape is visible.
        if (isInEditMode && avatarSrc == null) {
            avatarView.setImageDrawable(ColorDrawable(Color.LTGRAY))
        } else {
            avatarView.setImageDrawable(avatarSrc)
        }
        // The avatar is added at its exact size with default gravity, while the frame below is
        // centred over it.
        addView(avatarView, avatarWidth, avatarHeight)

        if (animEnabled) {
            val animatableView = UIAnimatableView(context).also {
                this.animatableView = it
                it.id = R.id.avatar_frame_frame
                it.clipBounds = Rect(0, 0, frameSize, frameSize)
            }

            addView(animatableView, LayoutParams(frameSize, frameSize).also { it.gravity = Gravity.CENTER })
            // When rangeDisplay is on and no frame drawable was given, a checkerboard sized and
            // rounded like the avatar is set as the frame's background.
            if (rangeDisplay && frameSrc == null) {
                animatableView.background = CheckerboardDrawable(context, this.avatarWidth, this.avatarHeight, avatarRadius)
            } else {
                animatableView.background = frameSrc
            }
        }
    }


    /**
     * Turns off clipping in the direct parent so that the frame, which is larger than this view's
     * measured size, can draw beyond it; only one level up is changed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parent = parent
        if (parent is ViewGroup) {
            parent.clipChildren = false
            parent.clipToPadding = false
        }
    }

    /**
     * super.onMeasure still measures the children, including the larger frame, but the reported
     * size is always the avatar size, whatever the specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = avatarWidth
        val height = avatarHeight
        setMeasuredDimension(width, height)
    }


    fun setBorderColor(borderColor: Int) {
        avatarView.strokeColor = ColorStateList.valueOf(borderColor)
    }

    /**
     * Stores the width, sets the stroke, and pads the avatar by this view's padding plus half the
     * stroke on each side; a width of 10 with no padding gives 5 pixels per side.
     */
    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        avatarView.strokeWidth = borderWidth.toFloat()
        avatarView.setPadding(
            paddingLeft + this.borderWidth / 2,
            paddingTop + this.borderWidth / 2,
            paddingRight + this.borderWidth / 2,
            paddingBottom + this.borderWidth / 2
        )
    }

    /////////////////////////// Frame View ///////////////////////////
    fun setFrameModel(any: Any?) {
        // Does nothing when the frame was disabled through frame_enable, since animatableView is
        // then null.
        animatableView?.setSource(any)
    }

    ////////////////////////// Avatar View //////////////////////////
    fun setImageLoader(imageLoader: ImageLoader?) {
        this.imageLoader = imageLoader
    }

    /**
     * An Int other than -1 is taken as a drawable resource id; anything else, including -1 and
     * null, goes to the loader with centre cropping.
     */
    fun setImageModel(drawable: Any?) {
        if (drawable is Int && drawable != -1) {
            setImageResource(drawable)
        } else {
            imageLoader?.loadCenterCrop(avatarView, drawable)
        }
    }


    fun setImageBitmap(bm: Bitmap?) {
        avatarView.setImageBitmap(bm)
    }

    fun setImageDrawable(drawable: Drawable?) {
        avatarView.setImageDrawable(drawable)
    }

    fun setImageResource(resId: Int) {
        avatarView.setImageResource(resId)
    }

    fun setImageURI(uri: Uri?) {
        avatarView.setImageURI(uri)
    }
}
