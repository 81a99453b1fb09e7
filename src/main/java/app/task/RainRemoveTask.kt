package app.task

import android.view.ViewGroup
import app.redpacket.rain.RainOverlay

/**
 * Posted to the UI thread when the rain's renderer has finished: takes the rain's TextureView off
 * the group it was added to, clears the rain for the next round and tells its callback it stopped.
 */
internal class RainRemoveTask(
    private val host: RainOverlay,
    index: Int,
    id: Int,
    private val container: ViewGroup
) : Runnable {
    override fun run() {
        host.textureView?.let { container.removeView(it) }
        host.textureView = null
        host.rainRenderer = null
        host.running = false
        host.callback?.onStop()
    }
}
