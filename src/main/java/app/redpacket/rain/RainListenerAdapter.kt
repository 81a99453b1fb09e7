/*
 * Forwards the renderer's start and finish events, which arrive on the rendering thread, to the UI
 * thread as tasks for the overlay. Neither is posted while the activity is finishing.
 */
package app.redpacket.rain

import android.view.ViewGroup
import app.live.auction.ViewActionTask
import app.task.RainRemoveTask

internal class RainListenerAdapter(
    private val host: RainOverlay,
    private val index: Int,
    private val container: ViewGroup
) : RainRenderer.RenderListener {
    override fun onStart() {
        // onStart is also skipped while the overlay has no TextureView.
        if (host.textureView == null || host.activity.isFinishing) return
        host.activity.runOnUiThread(ViewActionTask(host, 3))
    }

    override fun onFinish() {
        if (host.activity.isFinishing) return
        host.activity.runOnUiThread(RainRemoveTask(host, index, 2, container))
    }
}
