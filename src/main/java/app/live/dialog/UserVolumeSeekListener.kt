/*
 * Seek bar listener that applies each progress value to the game controller through applyVolume.
 */
package app.live.dialog

import android.widget.SeekBar
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.RtcEngineManager.Companion.applyVolume

class UserVolumeSeekListener : SeekBar.OnSeekBarChangeListener {
    /**
     * This also fires for programmatic progress changes; with no game controller the value is
     * dropped.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val controller = AgoraLiveManager.getInstance().gameController
        if (controller != null) {
            controller.applyVolume(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
