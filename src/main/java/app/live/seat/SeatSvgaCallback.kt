/*
 * Reacts to SVGA playback on a seat avatar view. When frame 0 plays, the view is shown and, for
 * the logged-in user, a LiveAvatarAnimLayerEvent is posted. On finish it either shows a still
 * mipmap frame and reposts a ViewActionTask after three seconds, or hides the view and posts the
 * closing event. The view is held weakly.
 */
package app.live.seat

import app.bus.AppExecutors
import app.common.res.ResourceHelper
import app.event2.LiveAvatarAnimLayerEvent
import app.live.auction.ViewActionTask
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class SeatSvgaCallback(
    val userId: String?,
    private val key: String,
    private val totalFrames: Int,
    private val currentFrame: Int,
    view: SVGAImageView
) : SVGACallback {

    val isSelfUser = UserSession.getInstance().userId == userId
    val viewRef = WeakReference(view)
    var repeatTask:ViewActionTask? = null

    override fun onFinished() {
        // The still-frame branch needs totalFrames above 0 and currentFrame in 0 until
        // totalFrames. For example, totalFrames 3 and currentFrame 1 show the resource "<key>_01".
        if (totalFrames > 0 && currentFrame >= 0 && totalFrames > currentFrame) {
            // show the still frame "<key>_0<frame>" and schedule the next run
            viewRef.get()?.run {
                val prefix = key
                val name = "${prefix}_0$currentFrame"
                // getIdentifier returns 0 when no mipmap has that name.
                val id = ResourceHelper.resources.getIdentifier(name, "mipmap", ResourceHelper.packageName)
                setImageResource(id)
            }
            if (repeatTask == null){
                // The task is created once and reused, so every later finish reposts the same task
                // object.
                repeatTask = ViewActionTask(this, 6)
            }
            AppExecutors.instance.mainHandler.postDelayed(repeatTask!!, 3_000)
            return
        }
        viewRef.get()?.setVisibleIf(false)
        if (isSelfUser) {
            // The closing event passes false here, while onStep leaves the second argument out.
            EventBus.getDefault().post(LiveAvatarAnimLayerEvent(userId, false))
        }
    }

    override fun onPause() { }

    override fun onRepeat() {  }

    override fun onStep(frame: Int, percentage: Double) {
        if (frame == 0) {
            viewRef.get()?.setVisibleIf(true)
            if (isSelfUser) {
                EventBus.getDefault().post(LiveAvatarAnimLayerEvent(userId))
            }
        }
    }
}
