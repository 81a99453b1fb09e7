/*
 * Bottom sheet with two seek bars, one for user volume and one for the audio-mix volume.
 * onViewCreated binds the bars and attaches listeners that write changes to the game controller,
 * and onStart then moves each bar to the controller's current value. Because the listeners are
 * already attached, those onStart updates fire them and write the same values back.
 */
package app.live.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import app.base.BaseBottomSheetDialogFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.RtcEngineManager
import com.zenmelin.oao.manager.RtcEngineManager.Companion.getAudioMixVolume

internal class VolumeAdjustDialog : BaseBottomSheetDialogFragment() {
    private var userVolumeBar: SeekBar? = null
    private var mixVolumeBar: SeekBar? = null

    override fun onStart() {
        super.onStart()
        // 初始化音量
        val controller = AgoraLiveManager.getInstance().gameController
        // Without a controller, both bars start at 100.
        val userVolume = if (controller != null) controller.adjustVolume else 100
        userVolumeBar?.let {
            // Animated progress is only available from API 24
            if (Build.VERSION.SDK_INT >= 24) {
                it.setProgress(userVolume, true)
            } else {
                it.progress = userVolume
            }
        }
        val controller1 = AgoraLiveManager.getInstance().gameController
        val mixVolume = if (controller1 != null) controller1.getAudioMixVolume() else 100
        mixVolumeBar?.let {
            if (Build.VERSION.SDK_INT >= 24) {
                it.setProgress(mixVolume, true)
            } else {
                it.progress = mixVolume
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.dialog_live_adjust_volume

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Either bar may be missing from the layout; null bars are skipped in every later step.
        userVolumeBar = v.findViewById<SeekBar?>(R.id.user_volume_adjust)
        mixVolumeBar = v.findViewById<SeekBar?>(R.id.mix_volume_adjust)
        userVolumeBar?.setOnSeekBarChangeListener(UserVolumeSeekListener())
        mixVolumeBar?.setOnSeekBarChangeListener(MixVolumeSeekListener())
    }
}
