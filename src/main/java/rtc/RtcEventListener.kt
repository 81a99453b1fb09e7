package rtc

import app.rtc.AudioVolumeInfo

/**
 * Voice channel and music-mixing callbacks of a live room, as LiveMainActivity receives them.
 */
interface RtcEventListener {
    fun onAudioVolumeIndication(volumes: Array<AudioVolumeInfo>?)
    fun onChannelLeft()
    fun onChannelRejoined()
    fun onConnectionLost()
    fun onEngineReleased()
    fun onRemoteUserInfo(uid: Int, userId: String?, muted: Boolean)
    fun onUserMuteChanged(uid: Int, muted: Boolean)
    fun onUserOffline(uid: Int)
    fun onMusicStarted()
    fun onMusicStopped()
    fun onMusicCompleted()
    fun onMusicPositionChanged(position: Int)
    fun onMusicProgress(position: Int, duration: Int)
}
