/*
 * Holds one process-wide wrapper around an RTC engine and drives a room's voice and video session
 * through it. configureAudio creates the engine and the sound controller. joinChannel then picks
 * one of three paths: a first join, a rejoin of the same live id, or a switch that leaves the old
 * channel first. reset and destroy tear the session down in a fixed order. The current channel,
 * uid, joinState and the video and mic flags are shared mutable state, and UserReportChecker, for
 * one, reads channelInfo from here. When there is no engine yet, the calls only update local state
 * and write logs.
 */
package com.zenmelin.oao.manager

import com.zenmelin.wolf.common.protocol.Defined
import com.plugin.live.RTCLiveEngine
import app.util2.LogUtils.debugFormat as logDebugFormat
import app.rtc.AudioProfileType
import app.rtc.EventDispatcher
import app.rtc.RoomScenario
import app.rtc.engine.RtcEngine2
import app.core.AppInitializer
import rtclog.AgoraCallbackLogger

class AgoraLiveManager private constructor() {

    companion object {

        @Volatile
        private var instance: AgoraLiveManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AgoraLiveManager {
            if (instance == null) {
                synchronized(AgoraLiveManager::class.java) {
                    if (instance == null) {
                        instance = AgoraLiveManager()
                    }
                }
            }
            return instance!!
        }

        var sdkEnabled: Boolean = true

        /** holder.get() is getInstance(). */
        @JvmField
        val holder = SingletonHolder()

        /** Whether the local mic is open: the opposite of the last muteLocalAudio call. */
        var micEnabled: Boolean = false

    }

    class SingletonHolder {
        fun get(): AgoraLiveManager = getInstance()
    }

    /**
     * agora rtc engine
     */
    @JvmField
    var engine: RtcEngine2? = null

    /**
     * Starts as the dispatcher's shared INSTANCE rather than being set up by configureAudio.
     */
    var rtcChannel: EventDispatcher? = EventDispatcher.INSTANCE

    /**
     * Numeric id used for the engine join, parsed from the session user id in joinAgoraChannel; it
     * is 0 when that id is not a number. joinSameChannel compares it with
     * RTCLiveEngine.engineState.
     */
    var uid: Int = 0

    /*
     * user joined agora channel
     */
    @JvmField
    var channelInfo: Channel2? = null


    /*
     视频流是否开启
     */
    var videoEnabled = false

    /**
     * local video stream is pushed
     */
    var localVideoPublishing = false

    /**
     * 0 after a first join or a reset, 1 while switching to another live id, 2 when rejoining the
     * same live id.
     */
    var joinState = 0

    /**
     * game controller reference
     */
    var gameController: RtcEngineManager? = null

    /**
     * Single setter for channelInfo, so every change is logged, including the clear done by
     * reset(true).
     */
    fun setChannelInfo(info: Channel2?) {
        this.channelInfo = info
        logDebugFormat("Agora-Live", "channel value is set by $channelInfo")
    }

    /**
     * join agora live channel
     * @param roomNo,use  roomNo,not liveId
     * @param token
     * @param liveId,use  liveId,not roomNo
     */
    fun joinChannel(roomNo: String, token: String, liveId: String) {

        // Rejoin path: no engine join call is made and the session already in the engine is kept.
        // Muting again also sets micEnabled to false. Event 100 then carries true, the stored room
        // number and uid.
        fun joinSameChannel() {
            logDebugFormat("Agora-Live", "now join channel info is same before")
            joinState = 2
            channelInfo!!.let {
                // 自己仍是引擎当前用户时，重新静音本地音频
                if (RTCLiveEngine.engineState == uid) {
                    AgoraCallbackLogger.log("agora method callback  onRejoinChannelSuccess(mute yourself!)")
                    if (EventDispatcher.appInitializer != null) {
                        getInstance().muteLocalAudio(true)
                    }
                }
                // 通知重新加入频道成功
                EventDispatcher.post(
                    100,
                    *arrayOf<Any>(true, it.roomNo, uid)
                )
            }
        }

        // The decision keys on liveId, not roomNo. A call with the same liveId but a new roomNo or
        // token takes the rejoin path and keeps the old stored values.
        if (channelInfo == null) {
            // 第一次进入房间 没有频道信息
            joinState = 0
            joinAgoraChannel(Channel2(roomNo, token, liveId))
        } else {
            logDebugFormat(
                "Agora-Live",
                "user joined channel before $channelInfo"
            )
            if (channelInfo!!.liveId == liveId) {
                // 重连同一个房间（liveId相同），无需离开已进的频道，直接走回调
                joinSameChannel()
            } else {
                //进入不同房间，先 leaveChannel 再 joinChannel
                logDebugFormat(
                    "Agora-Live",
                    ("now join channel info is not same before,leave channel before join")
                )
                logDebugFormat(
                    "Agora-Live",
                    "before roomNo:" + channelInfo!!.roomNo
                )
                logDebugFormat("Agora-Live", "after roomNo:$roomNo")
                joinState = 1
                // The old channel is left before the new join is issued. Without an engine the
                // switch still goes through, but it only records the channel.
                if (engine != null) {
                    engine!!.leaveChannel()
                }
                // The existing Channel2 object is changed in place rather than replaced. Any
                // holder of the old reference sees the new token, roomNo and liveId, and all other
                // fields keep their values.
                channelInfo!!.let {
                    it.token = token
                    it.roomNo = roomNo
                    it.liveId = liveId
                    joinAgoraChannel(it)
                }
            }
        }
    }

    /*
     * set live engine reset
     */
    fun reset(fullReset: Boolean) {

        // For a WEDDING room the controller's mix volume is set back to 100 with the mute and
        // game-play flags on. This runs on every reset, full or partial, but only while a
        // controller exists.
        gameController?.let {
            // restore user adjustment
            channelInfo?.let { channel ->
                if (channel.gameType == Defined.GameType.WEDDING) {
                    it.setAudioMixVolume(
                        100,
                        mute = true,
                        isGamePlay = true
                    )
                }
            }
        }

        // A full reset also stops all music and effects and forgets the channel, so the next
        // joinChannel takes the first-join path with joinState 0. A partial reset keeps
        // channelInfo, so later joins are still compared against it.
        if (fullReset) {
            gameController?.pauseMusic()
            gameController?.stopMusic()
            gameController?.stopAllEffects()
            setChannelInfo(null)
        }

        // disable video mode
        if (videoEnabled) {
            videoEnabled = false
            logDebugFormat("Agora-Live", "disable video mode result[${engine?.let { it.enableVideo() }}] ")
            engine?.disableBeautyEffect()
            logDebugFormat("Agora-Live", "disable".plus(" beauty effect "))
        }

        // close camera publish stream

        if (localVideoPublishing) {
            // Publishing is torn down in this order: switch to audience, turn the camera off and
            // mute the mic, then mute the video stream, unbind the local view and stop the
            // preview. Because the flag is cleared here, a second reset skips this block.
            setUserRole(false)
            setCameraEnabled(false)
            muteLocalAudio(true)
            logDebugFormat("Agora-Live",
                "mute local video stream(publish stream) result[${engine?.let { it.muteLocalVideoStream(true) }}]"
            )
            localVideoPublishing = false
            logDebugFormat("Agora-Live",
                "stop video camera preview setup[${engine?.let { it.setupLocalVideo(null, uid) }}] result[${
                    engine?.let { it.stopPreview() }
                }]"
            )
            logDebugFormat("Agora-Live", "close".plus(" local video camera"))
        }

        joinState = 0

        // disable audio mode
        enableAudioMode(false)

        engine?.disableLastMileTest()

        logDebugFormat("Agora-Live", "disable".plus("  last mile test"))

        // The channel is left last, after audio mode is turned off. The engine object itself is
        // kept for the next configureAudio and join.
        engine?.leaveChannel()

        logDebugFormat("Agora-Live", "user leave agora channel[$channelInfo]")

    }

    /**
     * destroy engine and fully reset
     */
    fun destroy() {
        logDebugFormat("Agora-Live", "destroy engine")
        // The controller is reset and dropped before reset(true) runs, so reset's controller steps
        // (wedding volume, music and effect stops) do nothing here. The next configureAudio builds
        // a new controller.
        gameController?.reset()
        gameController = null
        reset(true)
    }

    fun enableAudioMode(enable: Boolean) {
        engine?.setAudioModeEnabled(enable)
        logDebugFormat("Agora-Live", "${if (enable) "enable" else "disable"} audio mode")
    }


    /**
     * 已加入频道(不等于 rtc sdk is init)
     */
    fun isJoined() = channelInfo != null && engine != null

    /**
     * Unmute  all remote audio stream(publish stream)
     */
    fun unmuteRemoteAudio() {
        logDebugFormat("Agora-Live",
            "Unmute  all remote audio stream(publish stream) result[${engine?.let { it.unmuteAllRemoteAudioStreams() }}]"
        )
    }

    /**
     * 静音麦上自己的音频
     */
    fun muteLocalAudio(isMute: Boolean) {
        // micEnabled changes even when there is no engine, so it tracks the request rather than
        // the engine's confirmed state.
        micEnabled = !isMute
        logDebugFormat("Agora-Live",
            "${if (isMute) "mute" else "Unmute"}  local audio stream(publish stream) result[${
                engine?.let { it.muteLocalAudioStream(isMute) }
            }]"
        )
    }

    /**
     * open or close audio sdk and stream
     */
    fun openAudioAndStream(enabled: Boolean) {
        logDebugFormat(
            "Agora-Live",
            "${if (enabled) "open" else "close"} audio and create stream result[${engine?.let { it.setAudioEnabled(enabled) }}]"
        )
    }

    /**
     * open or close camera and stream
     */
    fun setCameraEnabled(enabled: Boolean) {
        logDebugFormat(
            "Agora-Live",
            "${if (enabled) "open" else "close"} camera and create video stream result[${
                engine?.let { it.setCameraEnabled(enabled) }
            }]"
        )
    }


    /**
     * The channel is recorded before the engine call, so isJoined is true from this point rather
     * than from an engine callback. The engine joins with liveId as the channel name plus the
     * token. Storing uid in engineState lets joinSameChannel later tell whether this client is
     * still the engine's user.
     */
    fun joinAgoraChannel(channel: Channel2) {
        setChannelInfo(channel)
        // The logged-in user joins under his id, which the engine keeps as its own user.
        uid = UserSession.getInstance().userId.toIntOrNull() ?: 0
        RTCLiveEngine.engineState = uid
        engine?.joinChannel(RoomScenario.NORMAL, channel.token, channel.liveId, uid)
        logDebugFormat("Agora-Live",
            "user join agora channel[$channel], " + "uid[" + uid + "]"
        )
    }

    /**
     * rtc engine's sdk basic configs
     *
     */
    fun configureAudio(profile: AudioProfileType) {
        // A room's first voice set-up makes the engine and the sound controller; the controller
        // again after destroy(). The event channel is there from the start, so rooms register
        // before their first join. It starts the client as audience, with playback volume at 100.
        if (engine == null) {
            // Created only once; later calls reuse it, even after destroy(), which leaves engine
            // set.
            engine = RTCLiveEngine.INSTANCE.create(AppInitializer.appContext, RTCLiveEngine.getAppId())
        }
        if (gameController == null) gameController = RtcEngineManager(AppInitializer.appContext, engine)
        engine?.let {
            it.enableAudioVolumeIndication()
            logDebugFormat(
                "Agora-Live",
                "enable audio volume indication [350, 3, false] result[${Unit}]"
            )
            it.adjustPlaybackSignalVolume(100)
            logDebugFormat("Agora-Live", "adjust playback signal volume 100 result[${Unit}]")
            it.setClientRole(false)
            // The profile is applied on every call, so calling configureAudio again changes it for
            // the existing engine.
            it.setAudioProfile(profile)
        }
    }

    /**
     * set user role
     */
    fun setUserRole(isBroadcast: Boolean) {
        // Only the engine's client role changes here; localVideoPublishing and micEnabled keep
        // their values.
        logDebugFormat(
            "Agora-Live",
            "set user role as ${if (isBroadcast) "broadcast" else "audience"} result[${
                engine?.let { it.setClientRole(isBroadcast) }
            }]"
        )
    }


}
