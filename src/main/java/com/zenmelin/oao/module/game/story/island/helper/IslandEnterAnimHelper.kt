/*
 * Drives an activity's entry sequence. When the activity is created, the helper looks up its
 * views, fades the background image in over two seconds, hides the content and button, and plays
 * an SVGA intro from assets. Three events lead to showEnterViews, which reveals the content and
 * button: the intro ending, a load error, or the activity pausing while the content is still
 * hidden. The helper observes the activity lifecycle from construction and drops its activity
 * reference on destroy.
 */
package com.zenmelin.oao.module.game.story.island.helper

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util2.SvgaAnimationHelper
import app.util2.SvgaLoadListener
import com.zenmelin.oao.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity

class IslandEnterAnimHelper(private var activity: AppCompatActivity?): SVGACallback, LifecycleObserver {

    private var animView: SVGAImageView? = null
    private var contentView: View? = null
    private var button: View? = null

    private var imageView: View? = null

    init {
        this.activity?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed() {
        // Stops playback and pending fades before unregistering, then clears the activity so later
        // lookups through it yield null.
        animView?.clear()
        contentView?.animate()?.cancel()
        imageView?.animate()?.cancel()
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        // Content not revealed yet: stop the intro animation and fade the content in
        val isShowContent = if(contentView?.visibility == View.GONE){
            animView?.clear()
            true
        }else{
            false
        }

        // If the content was already showing, false snaps every view to full alpha instead of
        // leaving a fade half done.
        showEnterViews(isShowContent)
    }

    /**
     * Returns the helper so it can be chained. The views must already be in the activity's layout,
     * because every lookup is by id and missing views stay null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun start(): IslandEnterAnimHelper {
        animView = activity?.findViewById(R.id.animView)
        contentView = activity?.findViewById(R.id.contentLayout)
        imageView = activity?.findViewById(R.id.imageView)
        button = activity?.findViewById(R.id.btn_create)
        imageView?.alpha = 0f
        imageView?.animate()?.alpha(1f)?.setDuration(2000)
            ?.start()
        contentView?.visibility = View.GONE
        button?.visibility = View.GONE
        // If loading fails, the content is revealed with a fade, so the screen is never left with
        // the content hidden.
        SvgaAnimationHelper.playAsset("island_enter_anim.svga", false, object : SvgaLoadListener {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                animView?.setVideoItem(videoItem)
                animView?.startAnimation()
            }

            override fun onError(throwable: Throwable) {
                showEnterViews(true)
            }
        })
        // Registering this helper as the callback makes onFinished reveal the content when the
        // intro ends.
        animView?.setCallback(this)
        contentView?.isClickable = false
        return this
    }

    override fun onFinished() {
        showEnterViews(true)
    }

    override fun onPause() {}
    override fun onRepeat() {}
    override fun onStep(frame: Int, percentage: Double) {}

    private fun showEnterViews(showImmediately: Boolean) {
        contentView?.visibility = View.VISIBLE
        button?.visibility = View.VISIBLE
        contentView?.isClickable = true
        // Cancelling running fades first keeps an earlier animator, such as the two-second image
        // fade, from overriding the new alpha values.
        contentView?.animate()?.cancel()
        button?.animate()?.cancel()
        imageView?.animate()?.cancel()
        // true fades the content and button from 0 to 1 over 1000 ms; false sets the image,
        // content and button to alpha 1 at once.
        if(showImmediately){
            contentView?.alpha = 0f
            contentView?.animate()?.alpha(1f)?.setDuration(1000)?.start()
            button?.alpha = 0f
            button?.animate()?.alpha(1f)?.setDuration(1000)?.start()
        }else{
            imageView?.alpha = 1f
            contentView?.alpha = 1f
            button?.alpha = 1f
        }
    }
}
