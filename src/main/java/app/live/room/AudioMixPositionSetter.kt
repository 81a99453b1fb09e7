/*
 * Plays the emitted song path through the game controller and, when a position was given, seeks to
 * it. While the room is connected the audio mixer does the seek; otherwise the local music player
 * does. The outcome is logged.
 */
package app.live.room

import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.RtcEngineManager
import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

class AudioMixPositionSetter(private val position: Int?) : Consumer<Any> {

    override fun accept(it: Any) {
        val songPath = it as String
        // 播放歌曲，若指定了位置再跳转到该位置
        AgoraLiveManager.getInstance().gameController?.playMusic(songPath, false, false, false)
        position?.let { opTime ->
            AgoraLiveManager.getInstance().gameController?.let { controller ->
                val result =
                    if (RtcEngineManager.isRoomConnected) controller.audioMixer?.setAudioMixingPosition(opTime)
                    else controller.musicPlayer.let {
                        // A player that is already playing seeks at once and its stored progress
                        // is reset to 0; otherwise progress keeps opTime, so 30000 is stored for a
                        // player that is not yet playing.
                        var seekPosition = opTime
                        if (it.isPlaying()) {
                            it.player?.seekTo(opTime)
                            seekPosition = 0
                        }
                        it.progress = seekPosition
                        9927
                    }
                LogUtils.debugFormat(
                    "Agora-Live",
                    "set audio mix position result[$result]"
                )
            }
        }
    }
}
