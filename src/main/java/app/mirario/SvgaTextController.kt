/*
 * Drives an SVGA animation that reveals a result text: an idle loop, a reveal, then a looping
 * tail. showResult starts the reveal and arms hideTask for 30 seconds on a main-thread handler.
 * onStep tracks the frame, shows the text at frame 59 and switches to the tail when the reveal
 * ends. startIdle calls reset before looping the idle range.
 */
package app.mirario

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.utils.SVGARange

class SvgaTextController(
    val animView: SVGAImageView,
    private val textView: TextView
) : SVGACallback {
    companion object {
        const val START_FRAME = 0
    }

    /**
     * Created lazily on the main looper at first use.
     */
    val handler by lazy(MainHandlerFactory)
    @JvmField var text: String = ""
    val hideTask: Runnable = SvgaFrameRunnable(this, START_FRAME)
    @JvmField var frame = 0
    var faded = false

    init {
        // Keeps the drawn frame instead of clearing it on stop or detach.
        animView.clearsAfterDetached = false
        animView.clearsAfterStop = false
        animView.setCallback(this)
    }

    fun isAnimatingWithEmptyText(): Boolean {
        return animView.isAnimating && textView.text.isEmpty()
    }

    fun reset() {
        textView.visibility = View.GONE
        textView.text = ""
        handler.removeCallbacks(hideTask)
        frame = 0
        faded = false
        text = ""
    }

    fun showResult(result: String, replay: Boolean) {
        this.text = result
        textView.text = result

        if (result.isNotEmpty()) {
            animView.apply {
                // Jumps to frame 56 when replay is requested or the tracked frame is outside
                // 0..56. For example, frame 60 jumps, while frame 10 with replay false steps to
                // 11.
                if (replay || frame < 0 || frame >= 57) {
                    frame = 56
                    loops = 1
                    postDelayed(SvgaFrameRunnable(this@SvgaTextController, 1), 200)
                } else {
                    loops = 1
                    stepToFrame(frame + 1, true)
                }
            }

            faded = false
            // Re-arming cancels the earlier timer, so only the newest result's 30-second countdown
            // runs.
            handler.removeCallbacks(hideTask)
            handler.postDelayed(hideTask, 30000)
        }
    }

    fun startIdle() {
        reset()
        animView.apply {
            pauseAnimation()
            stepToFrame(frame, false)
            loops = Int.MAX_VALUE
            startAnimation(SVGARange(0, 28), false)
        }
    }

    override fun onFinished() {

    }

    override fun onPause() {

    }

    override fun onRepeat() {

    }

    override fun onStep(frame: Int, percentage: Double) {
        this.frame = frame

        if (!faded && frame == 59) {
            textView.visibility = View.VISIBLE
        }

        // faded makes this switch happen once per result; reset or a new result clears it.
        if (!faded && percentage == 1.0 && text.isNotEmpty()) {
            faded = true
            animView.apply {
                loops = Int.MAX_VALUE
                startAnimation(SVGARange(56, 15), false)
            }
        }
    }
}

private object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

}
