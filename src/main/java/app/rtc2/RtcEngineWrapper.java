/*
 * Adapts the ByteRTC RTCVideo engine and its per-channel RTCRoom to the app's RtcEngine2
 * interface. init must run first: it builds the engine from the application context with an
 * RtcEventHandler and wraps it in the RtcAudioMixer that getAudioMixingApi returns. joinChannel
 * tears down the current room through leaveChannel before creating a new one with an
 * RtcEngineEventHandler, so rtcRoom holds at most one room. Most calls check rtcVideo or rtcRoom
 * for null, so before init, outside a channel or after destroy they do nothing beyond logging.
 */
package app.rtc2;

import android.content.Context;
import android.view.SurfaceView;

import app.rtc.AudioProfileType;
import app.rtc.RoomScenario;

import com.plugin.live.RTCLiveEngine;
import com.ss.bytertc.engine.RTCRoom;
import com.ss.bytertc.engine.RTCRoomConfig;
import com.ss.bytertc.engine.RTCVideo;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.AudioPropertiesConfig;
import com.ss.bytertc.engine.type.ChannelProfile;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.PauseResumeControlMediaType;

import java.util.LinkedHashMap;

import kotlin.NoWhenBranchMatchedException;

import app.rtc.engine.AudioMixingApi;
import app.rtc.engine.RtcEngine2;

import rtclog.AgoraCallbackLogger;

public final class RtcEngineWrapper implements RtcEngine2 {

    /**
     * Null before init, when creation threw on the first init, and after destroy.
     */
    public RTCVideo rtcVideo;
    /**
     * The joined room, or null between leaveChannel and the next joinChannel.
     */
    public RTCRoom rtcRoom;
    public RtcEventHandler eventHandler;

    /**
     * Built in init over rtcVideo; getAudioMixingApi returns null until then.
     */
    public RtcAudioMixer videoWrapper;

    public RtcEngineWrapper() {
        new LinkedHashMap<>();
    }

    @Override
    public final AudioMixingApi getAudioMixingApi() {
        return videoWrapper;
    }

    @Override
    public final void disableBeautyEffect() {
        if (rtcVideo != null) {
            rtcVideo.enableEffectBeauty(false);
        }
    }

    /**
     * Only logs; audio capture itself is started and stopped by setAudioModeEnabled.
     */
    @Override
    public final void setAudioEnabled(boolean enabled) {
        AgoraCallbackLogger.log("byte enable audio " + enabled);
    }

    @Override
    public final void enableAudioVolumeIndication() {
        AgoraCallbackLogger.log("byte enable audio volume indication interval:350 smooth:3 report_vad:false");
        if (rtcVideo != null) {
            // The interval is 350, as the log line above states, and both flags are off.
            rtcVideo.enableAudioPropertiesReport(new AudioPropertiesConfig(350, false, false));
        }
    }

    @Override
    public final void enableVideo() {
        AgoraCallbackLogger.log("byte enable video false");
    }

    @Override
    public final void init(final Context context) {
        AgoraCallbackLogger.log("byte engine init start");
        try {
            // Passing the application context keeps the engine from holding a shorter-lived
            // context such as an Activity.
            Context applicationContext = context.getApplicationContext();
            String s = RTCLiveEngine.appId;
            // The handler is stored before the engine is created, and joinChannel sets it on
            // rtcVideo again at each join.
            RtcEventHandler handler = new RtcEventHandler();
            eventHandler = handler;
            rtcVideo = RTCVideo.createRTCVideo(applicationContext, s, handler, null, null);
            videoWrapper = new RtcAudioMixer(rtcVideo);
            AgoraCallbackLogger.log("byte engine sdk version is " + RTCVideo.getSDKVersion());
            AgoraCallbackLogger.log("byte engine rtcVideo init " + (rtcVideo == null ? "failed" : "success") + " with appId = " + s);
        } catch (Exception e) {
            e.printStackTrace();
            AgoraCallbackLogger.log("byte engine init ==================== error");
        }
    }

    @Override
    public final void joinChannel(RoomScenario profile, String token, String channel, int userId) {
        if (rtcVideo != null) {
            rtcVideo.setRtcVideoEventHandler(eventHandler);
        }
        // Leaving first stops capture and destroys any current room, so each join starts from a
        // fresh RTCRoom.
        leaveChannel();
        RTCRoom room = null;
        if (rtcVideo != null) {
            room = rtcVideo.createRTCRoom(channel);
        }
        if (rtcRoom != null) {
            rtcRoom.setRTCRoomEventHandler(null);
        }
        rtcRoom = room;
        if (room != null) {
            // Each room gets a new RtcEngineEventHandler, which turns room callbacks into
            // dispatcher events.
            room.setRTCRoomEventHandler(new RtcEngineEventHandler());
        }
        ChannelProfile channelProfile;
        // Each listed RoomScenario maps to one channel profile. Any other value throws
        // NoWhenBranchMatchedException before joining, and a null profile throws
        // NullPointerException at the switch.
        switch (profile) {
            case NORMAL: {
                channelProfile = ChannelProfile.CHANNEL_PROFILE_COMMUNICATION;
                break;
            }
            case CHAT_ROOM: {
                channelProfile = ChannelProfile.CHANNEL_PROFILE_CHAT_ROOM;
                break;
            }
            case KTV: {
                channelProfile = ChannelProfile.CHANNEL_PROFILE_KTV;
                break;
            }
            case PODCAST: {
                channelProfile = ChannelProfile.CHANNEL_PROFILE_INTERACTIVE_PODCAST;
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        RTCRoomConfig config = new RTCRoomConfig(channelProfile, false, true, false);
        Integer i = null;
        if (rtcRoom != null) {
            // The numeric userId is sent as its decimal string, which RtcEngineEventHandler parses
            // back with Integer.parseInt. The returned value is null when no room exists and is
            // only logged.
            i = rtcRoom.joinRoom(token, new UserInfo(String.valueOf(userId), null), config);
        }
        // The token is masked in the log.
        AgoraCallbackLogger.log("byte join channel requestId:" + i + " token:***" + " channelName:" + channel + " uid:" + userId + " extraInfo:" + null);
    }

    @Override
    public final void leaveChannel() {
        AgoraCallbackLogger.log("byte leave channel rtcRoom:" + rtcRoom);
        // Audio and video capture stop before the room is left and destroyed.
        setAudioModeEnabled(false);
        setCameraEnabled(false);
        if (rtcRoom != null) {
            rtcRoom.leaveRoom();
        }
        if (rtcRoom != null) {
            rtcRoom.destroy();
        }
        if (rtcRoom != null) {
            rtcRoom.setRTCRoomEventHandler(null);
        }
        // Clearing rtcRoom makes later room calls do nothing until the next joinChannel.
        rtcRoom = null;
    }

    @Override
    public final void muteLocalAudioStream(boolean muted) {
        AgoraCallbackLogger.log(muted ? "byte unpublish audio stream" : "byte publish audio stream");
        if (muted) {
            if (rtcRoom != null) {
                rtcRoom.unpublishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO);
            }
        } else {
            if (rtcRoom != null) {
                rtcRoom.publishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO);
            }
        }
        // RTCLiveEngine.initialized is set to the opposite of muted, true after publish and false
        // after unpublish, even when no room exists.
        RTCLiveEngine.initialized = !muted;
    }

    @Override
    public final void muteLocalVideoStream(boolean muted) {
        AgoraCallbackLogger.log(muted ? "byte unpublish video stream" : "byte publish video stream");
        if (muted) {
            if (rtcRoom != null) {
                rtcRoom.unpublishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_VIDEO);
            }
        } else {
            if (rtcRoom != null) {
                rtcRoom.publishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_VIDEO);
            }
        }
    }

    @Override
    public final void startAudioEngine() {}

    @Override
    public final void disableLastMileTest() {}

    @Override
    public final void unmuteAllRemoteAudioStreams() {
        AgoraCallbackLogger.log("byte resume subscribed all remote audio stream");
        if (rtcRoom != null) {
            rtcRoom.resumeAllSubscribedStream(PauseResumeControlMediaType.RTC_PAUSE_RESUME_CONTROL_AUDIO);
        }
    }

    @Override
    public final void setAudioModeEnabled(boolean open) {
        if (open) {
            AgoraCallbackLogger.log("byte start audio capture");
            if (rtcVideo != null) {
                rtcVideo.startAudioCapture();
            }
        } else {
            AgoraCallbackLogger.log("byte stop audio capture");
            if (rtcVideo != null) {
                rtcVideo.stopAudioCapture();
            }
        }
    }

    @Override
    public final void setAudioProfile(AudioProfileType profile) {
        AgoraCallbackLogger.log("byte set audio profile " + profile.name());
    }

    @Override
    public final void adjustPlaybackSignalVolume(int volume) {
        if (rtcVideo != null) {
            rtcVideo.setPlaybackVolume(volume);
        }
    }

    @Override
    public final void setupLocalVideo(SurfaceView view, int uid) {}

    /**
     * Anchors are made visible in the room and others are not; without a room this only logs.
     */
    @Override
    public final void setClientRole(boolean anchor) {
        if (rtcRoom != null) {
            rtcRoom.setUserVisibility(anchor);
        }
        AgoraCallbackLogger.log("byte set user role " + (anchor ? "主播" : "观众"));
    }

    @Override
    public final void setCameraEnabled(boolean open) {
        AgoraCallbackLogger.log("byte " + (open ? "start video capture" : "stop video capture"));
        if (open) {
            if (rtcVideo != null) {
                rtcVideo.startVideoCapture();
            }
        } else {
            if (rtcVideo != null) {
                rtcVideo.stopVideoCapture();
            }
        }
    }

    @Override
    public final void destroy() {
        // The room is torn down first, while rtcVideo is still set so capture can be stopped, and
        // then the static destroyRTCVideo releases the engine.
        leaveChannel();
        RTCVideo.destroyRTCVideo();
        // Nulling the engine and handler makes later engine calls do nothing until init runs
        // again.
        rtcVideo = null;
        eventHandler = null;
    }

    /**
     * Only video capture stops; the room and its published streams are left as they are.
     */
    @Override
    public final void stopPreview() {
        if (rtcVideo != null) {
            rtcVideo.stopVideoCapture();
        }
    }
}
