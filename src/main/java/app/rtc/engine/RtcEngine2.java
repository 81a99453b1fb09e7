package app.rtc.engine;

import android.content.Context;
import android.view.SurfaceView;

import app.rtc.AudioProfileType;
import app.rtc.RoomScenario;

/**
 * One RTC engine as the app drives it (Agora or ByteRTC behind it, picked by RTCLiveEngine).
 */
public interface RtcEngine2 {
    void init(Context context);

    void joinChannel(RoomScenario profile, String token, String channel, int uid);

    void leaveChannel();

    void destroy();

    /** Called before playing or stopping effects through the RTC mixer. */
    void startAudioEngine();

    AudioMixingApi getAudioMixingApi();

    void setClientRole(boolean isBroadcaster);

    void setAudioProfile(AudioProfileType profile);

    /** Turns the whole audio module on or off. */
    void setAudioEnabled(boolean enabled);

    /** Turns local audio capture on or off. */
    void setAudioModeEnabled(boolean enabled);

    void muteLocalAudioStream(boolean muted);

    void unmuteAllRemoteAudioStreams();

    void adjustPlaybackSignalVolume(int volume);

    void enableAudioVolumeIndication();

    void disableLastMileTest();

    /** Turns the video module off. */
    void enableVideo();

    /** Turns local video capture on or off. */
    void setCameraEnabled(boolean enabled);

    void muteLocalVideoStream(boolean muted);

    void setupLocalVideo(SurfaceView view, int uid);

    void stopPreview();

    void disableBeautyEffect();
}
