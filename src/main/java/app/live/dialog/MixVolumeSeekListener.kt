/*
 * Seek bar listener that pushes each progress value to the game controller as the audio-mix
 * volume.
 */
package app.live.dialog

import android.widget.SeekBar
import com.zenmelin.oao.manager.AgoraLiveManager

class MixVolumeSeekListener : SeekBar.OnSeekBarChangeListener {
    /**
     * fromUser is ignored, so programmatic setProgress calls also set the volume; with no
     * controller the change is dropped.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val controller = AgoraLiveManager.getInstance().gameController
        if (controller != null) {
            controller.setAudioMixVolume(progress, true, true)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
