/*
 * Shows a square avatar image, with an optional animated decoration frame drawn over it. The
 * constructor reads the styled attributes into fields, then calls setAvatarView, which builds the
 * child views from those fields, and then setBorder; the order matters because both read what the
 * earlier step set. loadImage and setAvatar load images into avatarView through Glide. The frame's
 * size comes from decorateFrameSize when it is set; otherwise it follows avatarSize through
 * newFrameRatio and is resized to the SVGA video width when the animation starts. onMeasure forces
 * the view to avatarSize square, and onLayout lets the frame draw past that square.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.R.attr
import com.zenmelin.wolf.common.R.styleable
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.plugin.anim.render.UIAnimatableView
import de.hdodenhof.circleimageview.CircleImageView
import app.anim.AnimListener
import app.avatar.applyAvatarFrame
import app.image.transform.GlideApp
import app.image3.ImageUrlBuilder
import viewutil.applyFrameRatio
import java.io.File

class UICircleAvatarView : FrameLayout {

    companion object {
        /**
         * Passed as defStyleRes, where 0 means no fallback style resource.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * A value of 0 means no frame source; setAvatarView only calls setSource when this is above 0.
     */
    private var decorateResId = 0
    /**
     * The sentinel -1 lets the frame follow avatarSize and the SVGA video width. Any other pixel
     * value fixes the frame size and turns off resizing in onStart and setHeadType.
     */
    private var decorateFrameSize = -1
    /**
     * Size in pixels, used as both the measured width and the measured height of this view.
     */
    var avatarSize = 0
    /**
     * Read from XML only when decorateFrameSize is absent, because the when below runs just its
     * first matching branch; otherwise it stays 1.
     */
    private var decorateFrameRatio = 1f
    var frameView: UIAnimatableView? = null
        private set
    var avatarView: ImageView? = null
        private set
    private var borderWidth = 0
    private var borderColor = 0
    /**
     * When this is false at construction, no frameView is created, so the frame setters do
     * nothing.
     */
    private var showFrame = true

    private val defaultDrawable: Drawable?
    private val decorateFrameDebug: Boolean

    /**
     * The leading 1f makes the division floating point: avatarSize 105 with ratio 1 gives 0.5,
     * while integer math would give 0. avatarSize 420 with ratio 1.5 gives 3.0.
     */
    private val newFrameRatio: Float
        get() = 1f * avatarSize / 210 * decorateFrameRatio

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs,
        attr.uiCircleAvatarViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    ) {
        avatarSize = dpToPx(50)
        showFrame = true
        val array = context.obtainStyledAttributes(
            attrs,
            styleable.UICircleAvatarView, defStyle, DEFAULT_INDEX
        )
        if (array.hasValue(styleable.UICircleAvatarView_avatarSize)) {
            avatarSize =
                array.getDimensionPixelSize(styleable.UICircleAvatarView_avatarSize, avatarSize)
        }
        when {
            // When both attributes are set, only decorateFrameSize is read.
            array.hasValue(styleable.UICircleAvatarView_decorateFrameSize) -> {
                decorateFrameSize =
                    array.getDimensionPixelSize(styleable.UICircleAvatarView_decorateFrameSize, -1)
            }
            array.hasValue(styleable.UICircleAvatarView_decorateFrameRatio) -> {
                decorateFrameRatio = array.getFloat(styleable.UICircleAvatarView_decorateFrameRatio, 1f)
            }
        }
        if (array.hasValue(styleable.UICircleAvatarView_decorate)) {
            decorateResId =
                array.getResourceId(styleable.UICircleAvatarView_decorate, decorateResId)
        }
        if (array.hasValue(styleable.UICircleAvatarView_isShowFrame)) {
            showFrame = array.getBoolean(styleable.UICircleAvatarView_isShowFrame, true)
        }
        if (array.hasValue(styleable.UICircleAvatarView_borderWith)) {
            borderWidth =
                array.getDimensionPixelSize(styleable.UICircleAvatarView_borderWith, borderWidth)
        }
        if (array.hasValue(styleable.UICircleAvatarView_borderColor)) {
            borderColor = array.getColor(styleable.UICircleAvatarView_borderColor, borderColor)
        }
        // Falls back to the launcher icon when no android:src is given.
        defaultDrawable = array.getDrawable(styleable.UICircleAvatarView_android_src) ?: ContextCompat.getDrawable(
            context,
            R.drawable.ic_launcher
        )
        // When true, the frame gets a translucent background so its bounds can be seen.
        decorateFrameDebug =
            array.getBoolean(styleable.UICircleAvatarView_decorateFrameDebug, false)
        // The array must not be touched after recycle, so every attribute is read above.
        array.recycle()
        // Passes the same attrs so the inner circular view is built from the same XML tag.
        setAvatarView(CircleImageView(context, attrs))
        // Must come after setAvatarView, since setBorder only changes the current avatarView.
        setBorder(borderWidth, borderColor)
    }

    /**
     * Returns without loading if there is no avatar view, no context, or a finishing or destroyed
     * Activity. Any exception is printed and swallowed, so the view keeps its previous image.
     */
    fun loadImage(data: Int?, usePlaceholder: Boolean) {
        try {
            val nonNullView = avatarView ?: return
            if (nonNullView.context == null) {
                return
            }
            if (nonNullView.context is Activity) {
                val activity = nonNullView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            val requests = GlideApp.with(nonNullView)
            val request = when (val value: Any? = data) {
                is String -> requests.load(value)
                is Int -> requests.load(value)
                is Uri -> requests.load(value)
                is File -> requests.load(value)
                is Drawable -> requests.load(value)
                is Bitmap -> requests.load(value)
                is ByteArray -> requests.load(value)
                else -> requests.load(value)
            }
            val builder = request
                .apply(RequestOptions().apply {
                    // Placeholder id 0 means no placeholder drawable is shown while loading.
                    if (!usePlaceholder) {
                        placeholder(0)
                    }
                    // No crossfade; centerCrop fills the square avatar area.
                    dontAnimate()
                    centerCrop()
                })
            builder.into(nonNullView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCustomAttrs(propertyFrame: String?, propertyAvatar: String?) {
        applyAvatarFrame(propertyFrame, propertyAvatar)
    }

    /**
     * Does nothing unless the current avatar view is a CircleImageView.
     */
    fun setBorder(borderWidth: Int, borderColor: Int) {
        val view = avatarView
        if (view is CircleImageView) {
            view.borderWidth = borderWidth
            view.borderColor = borderColor
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Only on a layout change, turns off clipping in the parent, so children drawn past this
     * view's bounds, such as a frame larger than avatarSize, are not cut off.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            val parent = parent as? ViewGroup ?: return
            (parent as? ViewGroup)?.let { v ->
                v.clipChildren = false
                v.clipToPadding = false
            }
        }
    }

    /**
     * super measures the children first, then the view's own size is overridden to avatarSize
     * square, whatever the specs ask for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        MeasureSpec.getMode(widthMeasureSpec)
        setMeasuredDimension(avatarSize, avatarSize)
    }

    fun setAvatar(avatar: String?) {
        try {
            val nonNullView = avatarView ?: return
            when {
                avatar != null && (avatar.startsWith("http://", false) || avatar.startsWith(
                    "https://",
                    false
                )) -> {
                    val urlBuilder = ImageUrlBuilder(avatar)
                    with(ImageUrlBuilder) { urlBuilder.appendThumbnail(avatarSize, avatarSize) }
                    Glide.with(nonNullView).load(ImageUrlBuilder.build(urlBuilder))
                        .apply(RequestOptions().apply {
                            dontAnimate()
                            centerCrop()
                        })
                        .into(nonNullView)
                    // Returning here stops the second load further down.
                    return
                }
            }
            if (nonNullView.context == null) {
                return
            }
            if (nonNullView.context is Activity) {
                val activity = nonNullView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            val requests = GlideApp.with(nonNullView)
            val request = when (val value: Any? = avatar) {
                is String -> requests.load(value)
                is Int -> requests.load(value)
                is Uri -> requests.load(value)
                is File -> requests.load(value)
                is Drawable -> requests.load(value)
                is Bitmap -> requests.load(value)
                is ByteArray -> requests.load(value)
                else -> requests.load(value)
            }
            request
                .apply(RequestOptions().apply {
                    dontAnimate()
                    centerCrop()
                })
                .into(nonNullView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * removeAllViews drops the old avatar and frame. The avatar is added first so the frame, added
     * later, draws on top. The border only applies when the given view is a CircleImageView.
     */
    fun <T : ImageView> setAvatarView(avatarView: T) {
        removeAllViews()
        this.avatarView = avatarView
        avatarView.setImageDrawable(defaultDrawable)
        // This resolves to FrameLayout.LayoutParams, which centres the view inside this layout.
        addView(avatarView, LayoutParams(avatarSize, avatarSize, Gravity.CENTER))
        if (!showFrame) {
            return
        }
        // A new frame is built on each call; the previous one was removed by removeAllViews.
        frameView = UIAnimatableView(context)
        //控制显示范围
        if (decorateFrameDebug) {
            frameView?.setBackgroundColor(0x33000000)
        }
        if (decorateResId > 0) {
            frameView?.setSource(decorateResId)
        }
        frameView?.applyFrameRatio(newFrameRatio)
        // With decorateFrameSize at -1 and avatarSize 150, the frame is laid out and clipped to
        // 150 by 150.
        val size = if (decorateFrameSize == -1) avatarSize else decorateFrameSize
        frameView?.setClipBounds(Rect(0, 0, size, size))
        addView(frameView, LayoutParams(size, size, Gravity.CENTER))
        frameView?.addListener(object : AnimListener {

            override fun onStart() {
                // A fixed frame size is never changed by the animation.
                if (decorateFrameSize != -1) {
                    return
                }
                frameView?.applyFrameRatio(newFrameRatio)
                val view = frameView?.MainView as? SVGAImageView
                val svgaDrawable: SVGADrawable? = view?.drawable as? SVGADrawable
                // Runs only when MainView is an SVGAImageView holding an SVGADrawable with a video
                // size. The width is used for both sides, so a width of 300.0 gives a 300 by 300
                // frame.
                svgaDrawable?.videoItem?.videoSize?.width?.apply {
                    val frameSize = toInt()
                    frameView?.setClipBounds(Rect(0, 0, frameSize, frameSize))
                    val params = frameView?.layoutParams
                    params?.width = frameSize
                    params?.height = frameSize
                    // Reassigning layoutParams is what makes the new size take effect in layout.
                    frameView?.layoutParams = params
                }
            }

            override fun onFinish() {}
            override fun onRepeat() {}
            override fun onFailure(err: Throwable) {
                err.message
            }
        })
    }

    /**
     * Resizes the avatar's layout params, and only the frame's ratio; the frame's layout size and
     * clip bounds stay unchanged. postInvalidate runs only when neither view exists.
     */
    fun setAvatarViewSize(size: Int) {
        avatarSize = size
        var shouldInvalidate = true
        avatarView?.let { iv ->
            val params = iv.layoutParams
            params.height = avatarSize
            params.width = avatarSize
            iv.layoutParams = params
            shouldInvalidate = false
        }
        if (showFrame && frameView != null) {
            frameView?.applyFrameRatio(newFrameRatio)
            shouldInvalidate = false
        }
        if (shouldInvalidate) {
            postInvalidate()
        }
    }

    /**
     * Does nothing when no frame was created.
     */
    fun setFrameResource(resId: Int) {
        frameView?.setSource(resId)
    }

    fun setFrameUrl(url: String?) {
        frameView?.setSource(url)
    }

    /**
     * Only applies when headType is false and no fixed frame size was set. With a ratio of 1, the
     * ratio becomes about 0.87 and the frame a fixed 264 by 264 raw pixels, with no dp conversion.
     */
    fun setHeadType(headType: Boolean) {
        if (headType || decorateFrameSize != -1) {
            return
        }
        frameView?.applyFrameRatio(newFrameRatio / 1.15f)
        frameView?.setClipBounds(Rect(0, 0, 264, 264))
        val params = frameView?.layoutParams
        params?.width = 264
        params?.height = 264
        frameView?.layoutParams = params
    }
}
