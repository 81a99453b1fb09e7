/*
 * Holds the state of one rain shown over an activity: its TextureView, the RainRenderer thread,
 * the callback, and a count of packets hit by touches. stopRain ends the rain through the
 * renderer's shared lock.
 */
package app.redpacket.rain

import android.app.Activity
import android.view.TextureView

internal class RainOverlay(
    val activity: Activity,
    var callback: RainCallback?
) {
    var textureView: TextureView? = null
    var rainRenderer: RainRenderer? = null
    var running = false
    var pending = 0
    var tag: String? = null

    /**
     * Without a surface, the renderer is stopped at once. With a surface, ending lets the packets
     * in flight finish first. Either way, notify wakes run() if it is waiting for a surface.
     */
    fun stopRain() {
        rainRenderer?.apply {
            synchronized(lock) {
                when (surfaceTexture == null) {
                    true -> {
                        status.done = true
                    }

                    else -> {
                        status.ending = true
                    }
                }
                lock.notify()
            }
        }
    }

    /** Told of each packet hit by a touch. */
    var listener: HitListener? = null

    /** How many packets touches have hit. */
    var hitCount = 0

    fun interface HitListener {
        fun onHit()
    }
}
