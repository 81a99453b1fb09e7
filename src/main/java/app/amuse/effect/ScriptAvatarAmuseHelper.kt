/*
 * Plays queued SVGA effects one after another in a view placed over an anchor view. Entries in the
 * queue from getQueue play when playNext runs. Each one is loaded through SvgaAnimationHelper and
 * started from frame 0. When it finishes, onFinished plays the next entry, or removes the view if
 * the queue is empty. Entries that cannot be loaded are skipped by calling playNext again.
 * isCancelled and isDestroyed stop playback at each step. isLoading is true from a started load
 * until it fails or the animation finishes.
 */
package app.amuse.effect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.util2.LogUtils
import app.util2.SvgaAnimationHelper
import app.util2.SvgaLoadListener
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.gifts.data.AmuseInfo
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.util.ArrayDeque

internal class ScriptAvatarAmuseHelper(
    anchorView: View,
    parentView: ViewGroup
) : SVGACallback {
    companion object {
        private const val TAG = "ScriptAvatarAmuseHelper"
    }

    /**
     * The application context means the created SVGA view does not refer to the anchor's activity.
     */
    private val appContext: Context = anchorView.context.applicationContext

    private object AmuseQueueFactory : () -> ArrayDeque<AmuseInfo> {
        override fun invoke(): ArrayDeque<AmuseInfo> {
            return ArrayDeque()
        }
    }

    /**
     * Anchor and parent are held weakly. Once either one is collected, obtainSvgaView returns null
     * and playback stops.
     */
    private val anchorRef = WeakReference(anchorView)

    private val parentRef = WeakReference(parentView)

    @get:JvmName("getLazyQueue")
    private val queue: ArrayDeque<AmuseInfo> by lazy(AmuseQueueFactory)

    /**
     * The view is held weakly, so after it is collected obtainSvgaView creates a new one.
     */
    private var svgaViewRef: WeakReference<SVGAImageView>? = null

    var isLoading = false
    var isCancelled = false
    var isDestroyed = false

    /**
     * Reuses the current view or creates one, adding it to the parent with the anchor's layout
     * params so it takes the anchor's place. A newly created view already has a parent, so the
     * check below only re-adds a view that release removed. The callback, a single loop and
     * clearing after stop are set again on every call.
     */
    fun obtainSvgaView(): SVGAImageView? {
        val anchor = anchorRef.get() ?: return null
        val parent = parentRef.get() ?: return null
        val view = svgaViewRef?.get() ?: SVGAImageView(appContext).also {
            svgaViewRef = WeakReference(it)
            parent.addView(it, anchor.layoutParams)
        }
        if (view.parent == null) {
            parent.addView(view, anchor.layoutParams)
        }
        view.callback = this
        view.loops = 1
        view.clearsAfterStop = true
        return view
    }

    fun getQueue(): ArrayDeque<AmuseInfo> {
        return queue
    }

    /**
     * Stops and clears the animation, detaches the callback, hides the view and removes it from
     * its parent. The weak reference is kept, so obtainSvgaView can reuse the view.
     */
    fun release() {
        svgaViewRef?.get()?.also { view ->
            view.stopAnimation(true)
            view.callback = null
            view.setVisibleIf(false)
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
        }
    }

    fun playNext() {
        // Entries with a null or empty effectFile are skipped and the next entry is tried.
        // Entries that arrive after cancel or destroy are dropped without moving on.
        val effect = queue.poll() ?: return
        val url = effect.effectFile
        if (isCancelled
            || isDestroyed
        ) {
            return
        }
        if (url.isNullOrEmpty()) {
            isLoading = false
            playNext()
            return
        }
        // The view is made before loading so onComplete can find it. Without an anchor or a
        // parent, the polled entry is dropped and playback stops.
        obtainSvgaView() ?: return
        val listener = object : SvgaLoadListener {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (isCancelled || isDestroyed) {
                    return
                }
                val svga = obtainSvgaView() ?: return
                // stepToFrame with true starts playback from the first frame. onStep at frame 0
                // then makes the view visible.
                svga.videoItem = videoItem
                svga.stepToFrame(0, true)
            }

            // A load failure moves on to the next entry unless playback was cancelled or
            // destroyed.
            override fun onError(e: Throwable) {
                LogUtils.debugFormat(TAG, "amuse effect load error")
                if (isCancelled || isDestroyed) {
                    return
                }
                isLoading = false
                playNext()
            }
        }
        // Remote URLs and paths ending in .svga both go through SvgaAnimationHelper.play. Anything
        // else, such as "a.png", falls to the last branch and the next entry is tried.
        if (url.startsWith("http://")
            || url.startsWith("https://")
        ) {
            try {
                SvgaAnimationHelper.play(url, false, listener)
                // isLoading is set only after play returns, so an exception thrown inside play
                // leaves it false and moves on to the next entry.
                isLoading = true
                LogUtils.debugFormat(TAG, "amuse effect load from remote")
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.debugFormat(TAG, "amuse effect load error :${e.message}")
                isLoading = false
                playNext()
            }
        } else if (url.endsWith(".svga", ignoreCase = true)) {
            try {
                SvgaAnimationHelper.play("${url}", false, listener)
                isLoading = true
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.debugFormat(TAG, "amuse effect load error :${e.message}")
                isLoading = false
                playNext()
            }
            LogUtils.debugFormat(TAG, "amuse effect load from local")
        } else {
            if (isCancelled || isDestroyed) {
                return
            }
            isLoading = false
            LogUtils.debugFormat(TAG, "amuse effect is all not match by rules")
            playNext()
        }
    }

    /**
     * isLoading is cleared even after a cancel. A non-empty queue continues, and an empty one
     * removes the view.
     */
    override fun onFinished() {
        isLoading = false
        if (queue.size > 0) {
            playNext()
        } else {
            release()
        }
    }

    override fun onRepeat() {}

    override fun onPause() {}

    override fun onStep(frame: Int, percentage: Double) {
        // The view that release hid is shown again once the first frame is reached.
        if (frame == 0) {
            svgaViewRef?.get()?.setVisibleIf(true)
        }
    }
}
