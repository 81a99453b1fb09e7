/*
 * Plays a small rocket SVGA animation in place of a view group and then restores the group.
 * playRocket hides the group, shows the SVGA view and asks SvgaAnimationHelper to load the asset
 * with this object as listener. onComplete then starts a Glide bitmap load of avatarUrl, and its
 * target starts the animation whether that load succeeds or fails. onFinished and onError show the
 * group again and call clearAnimation, which cancels the pending Glide request and stops and hides
 * the SVGA view. The views must be assigned before playRocket, which does nothing while svgaView
 * is null.
 */
package app.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.ktx.setVisibleIf
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import app.image.transform.GlideApp
import app.util2.SvgaAnimationHelper
import app.util2.SvgaLoadListener

class RocketEffect : SvgaLoadListener, SVGACallback {

    var titleText : TextView? = null
    var descText : TextView? = null
    var overlay : View? = null
    /**
     * Run by RocketClickHandler when its view is clicked.
     */
    var onFinish : (() -> Unit)? = null
    @JvmField
    var avatarUrl : String? = null
    var rootView : View? = null
    var group : Group? = null
    var svgaView : SVGAImageView? = null
    /**
     * Kept so clearAnimation can cancel the avatar load started in onComplete.
     */
    private var pendingTarget : Target<*>? = null

    fun setDescription(description: String?) {
        descText?.setText(description)
    }

    fun setTitle(title : CharSequence?) {
        titleText?.setText(title)
    }

    fun setAvatarUrl(url:String) {
        // Empty or unchanged URLs are ignored, so setAvatarUrl("") keeps the previous value.
        if (avatarUrl != url && url.isNotEmpty()) {
            avatarUrl = url
        }
    }

    fun playRocket() {
        val svga = svgaView ?: return
        svga.setVisibleIf(true)
        // INVISIBLE rather than GONE keeps the group's layout space while the animation covers it.
        group?.visibility = View.INVISIBLE
        svga.loops = 12
        svga.clearsAfterDetached = true
        svga.clearsAfterStop = true
        SvgaAnimationHelper.playAsset("small_rocket.svga", false, this)
        svga.callback = this
    }

    fun clearAnimation() {
        // A failure while clearing is only printed, so the view is still hidden and stopped below.
        try {
            svgaView?.let { GlideApp.withView(it).clear(pendingTarget) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pendingTarget = null
        svgaView?.run {
            setVisibleIf(false)
            setOnClickListener(null)
            callback = null
            stopAnimation(true)
        }
    }

    override fun onStep(frameIndex: Int, percentage: Double) {
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        val svga = svgaView ?: return
        val target = GlideApp.withView(svga)
            .asBitmap()
            .skipMemoryCache(true)
            .load(avatarUrl)
            .into(SvgaLoadTarget(svga, videoItem, this))
        pendingTarget = target
    }

    override fun onPause() {
    }

    override fun onFinished() {
        group?.setVisibleIf(true)
        clearAnimation()
    }

    override fun onRepeat() {
    }

    override fun onError(e: Throwable) {
        group?.setVisibleIf(true)
        clearAnimation()
    }

    class SvgaLoadTarget(private val imageView: SVGAImageView,
                         private val entity: SVGAVideoEntity,
                         private val owner: RocketEffect) : ViewTarget<SVGAImageView, Bitmap>(imageView) {

        override fun onLoadFailed(errorDrawable: Drawable?) {
            imageView.setVideoItem(entity)
            imageView.startAnimation()
            owner.group?.setInvisibleIf(true)
            owner.svgaView?.setVisibleIf(true)
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            imageView.setVideoItem(entity)
            imageView.startAnimation()
            owner.group?.setInvisibleIf(true)
            owner.svgaView?.setVisibleIf(true)
        }

    }
}
