/*
 * Stacks a centred circular avatar image of avatarSize and, optionally, a decoration frame image
 * of frameSize above it. Styled attributes are read in init before the child views are built. The
 * frame size comes either from an explicit dimension or from avatarSize times frameRatio. Avatars
 * and frames are loaded through Glide into whichever child views currently exist. The view
 * measures itself to the avatar size only, and on layout it turns off its parent's clipping so
 * that a larger frame can draw past its bounds.
 */
package com.zenmelin.wolf.common.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.zenmelin.wolf.common.R
import app.image.transform.GlideApp
import app.image.transform.GlideRequest
import com.zenmelin.oao.ktx.dpToPx

import de.hdodenhof.circleimageview.CircleImageView

class UICircleAvatarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.uiCircleAvatarViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    private var avatarView: ImageView? = null
    private var frameView: ImageView? = null

    // -1 means the frame size is derived from avatarSize * frameRatio
    private var frameSize = ViewGroup.LayoutParams.MATCH_PARENT
    private var frameRatio = 1.1f
    private var avatarSize = dpToPx(50)

    private var isShowFrame = true
    private var decorate: Drawable? = null
    private var decorateFrameDebug = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UICircleAvatarView, defStyleAttr, 0).let {
            // An explicit frame size wins; the ratio is read only when no size attribute is
            // present.
            if (it.hasValue(R.styleable.UICircleAvatarView_decorateFrameSize)) {
                frameSize = it.getDimensionPixelSize(R.styleable.UICircleAvatarView_decorateFrameSize, frameSize)
            } else if (it.hasValue(R.styleable.UICircleAvatarView_decorateFrameRatio)) {
                frameRatio = it.getFloat(R.styleable.UICircleAvatarView_decorateFrameRatio, 1f)
            }
            if (it.hasValue(R.styleable.UICircleAvatarView_avatarSize)) {
                avatarSize = it.getDimensionPixelSize(R.styleable.UICircleAvatarView_avatarSize, avatarSize)
            }
            if (it.hasValue(R.styleable.UICircleAvatarView_decorate)) {
                decorate = it.getDrawable(R.styleable.UICircleAvatarView_decorate)
            }
            if (it.hasValue(R.styleable.UICircleAvatarView_isShowFrame)) {
                isShowFrame = it.getBoolean(R.styleable.UICircleAvatarView_isShowFrame, true)
            }
            decorateFrameDebug = it.getBoolean(R.styleable.UICircleAvatarView_decorateFrameDebug, false)

            it.recycle()
        }

        // The default avatar receives the same attribute set, so it is styled from the same XML.
        setAvatarView(CircleImageView(context, attrs))
    }

    fun <T : ImageView> setAvatarView(avatarView: T) {
        // Replacing the avatar also discards the previous frame view, and a new one is built below
        // if the frame is shown.
        removeAllViews()

        this.avatarView = avatarView
        addView(this.avatarView, FrameLayout.LayoutParams(avatarSize, avatarSize, Gravity.CENTER))
        if (isShowFrame) {
            if (frameSize == ViewGroup.LayoutParams.MATCH_PARENT) {
                // The sentinel is resolved once and then overwritten, so later calls reuse the
                // computed size. For example, avatarSize 150px times 1.1 gives 165px.
                frameSize = (avatarSize * frameRatio).toInt()
            }
            this.frameView = ImageView(context)

            frameView?.setImageDrawable(decorate)

            if (decorateFrameDebug) {
                frameView?.setBackgroundColor(0x33000000)
            }

            // Restricts drawing to a frameSize square in the frame view's own coordinates.
            frameView?.clipBounds = Rect(0, 0, frameSize, frameSize)
            addView(this.frameView, FrameLayout.LayoutParams(frameSize, frameSize, Gravity.CENTER))
        }
    }

    fun getAvatarView(): ImageView? = avatarView

    fun getFrameView(): ImageView? = frameView

    fun setAvatar(url: String?) {
        setAvatar2(url, true)
    }

    fun setAvatar2(url: String?, isPlaceholder: Boolean) {
        // Nothing loads until an avatar view exists; setAvatar always passes true here.
        avatarView?.let {
            val request: GlideRequest<Drawable> = GlideApp.with(context).load(url)
            if (!isPlaceholder) {
                request.placeholder(0)
            }
            request.centerCrop().dontAnimate().into(it)
        }
    }

    fun setAvatar(avatar: Int?) {
        avatarView?.let {
            GlideApp.with(context).load(avatar).centerCrop().dontAnimate().into(it)
        }
    }

    fun setFrame(frame: Drawable?) {
        frameView?.let {
            // A resource id of 0 is given for both the error and placeholder images.
            GlideApp.with(context).load(frame).error(0).placeholder(0).into(it)
        }
    }

    fun setFrame(frame: String?) {
        frameView?.let {
            GlideApp.with(context).load(frame).error(0).placeholder(0).into(it)
        }
    }

    fun setAvatarAndFrame(avatar: String?, frame: String?) {
        setAvatar(avatar)
        setFrame(frame)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST) {
        }
        // Always reports an avatarSize square regardless of the incoming specs. A frame larger
        // than the avatar therefore extends beyond this view.
        setMeasuredDimension(avatarSize, avatarSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only when the bounds change. It lets the parent draw the overhanging frame instead
        // of cutting it off at this view's edges.
        if (changed) {
            parent.let {
                if (it is ViewGroup) {
                    it.clipChildren = false
                    it.clipToPadding = false
                }
            }
        }
    }
}
