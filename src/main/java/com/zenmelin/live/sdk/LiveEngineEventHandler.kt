package com.zenmelin.live.sdk

/**
 * Engine events LiveEventHandler dispatches to every registered handler (codes 100 to 106).
 * Video events come through LiveVideoEventHandler, effect and mixing events through
 * LiveEngineEventHandlerEx.
 */
interface LiveEngineEventHandler {

    fun onJoinChannelSuccess(isSucceed: Boolean, channelName: String, uid: Int)

    fun onAudioVolumeIndication(infos: Array<AudioVolumeInfo>)

    fun onNetworkQuality(quality: Int)

    fun onLastmileQuality(quality: Int)

    fun onUserAudioReceived(uid: Int)

    fun onUserMuteAudio(uid: Int, muted: Boolean)
}
