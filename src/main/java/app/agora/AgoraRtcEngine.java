/*
 * Drives an RTC engine from the library behind the RtcEngine2 interface. init must run first: it
 * builds the engine configuration, optionally registers named extensions, creates the engine and a
 * matching AgoraAudioMixer, and stores both in fields. Each later call reads the engine field once
 * into a local and does nothing when it is null, so calls made before init, or after init failed,
 * are skipped. destroy clears the map and tears the engine down on a separate thread.
 */
package app.agora;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.SurfaceView;

import com.plugin.live.RTCLiveEngine;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import app.rtc.AudioProfileType;
import app.rtc.NameRegistry;
import app.rtc.RoomScenario;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.concurrent.ThreadsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import app.rtc.engine.AudioMixingApi;
import app.rtc.engine.RtcEngine2;

import rtclog.AgoraCallbackLogger;

import kotlin.jvm.functions.Function0;

public final class AgoraRtcEngine implements RtcEngine2 {
    /**
     * Null until init succeeds; every instance method checks it before use.
     */
    public RtcEngine engine;

    /**
     * Set during init; getAudioMixingApi returns it, so that method returns null before init.
     */
    public AgoraAudioMixer audioMixer;

    public final LinkedHashMap cache = new LinkedHashMap();

    /**
     * profile and token must be non-null; this method doesn't check channel. All four listed
     * scenarios share one set of options: channelProfile 1, matching the mChannelProfile set in
     * init, and clientRoleType 2, the same value setClientRole sends for a non-broadcaster.
     * Without an engine, the options are built and then discarded.
     */
    @Override
    public final void joinChannel(RoomScenario profile, String token, String channel, int uid) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(token, "token");
        ChannelMediaOptions options = new ChannelMediaOptions();
        switch (profile) {
            case KTV:
            case NORMAL:
            case PODCAST:
            case CHAT_ROOM:
                options.channelProfile = 1;
                options.clientRoleType = 2;
                break;
            default: throw new NoWhenBranchMatchedException();
        }
        RtcEngine engine = this.engine;
        if (engine != null) engine.joinChannel(token, channel, uid, options);
    }

    @Override
    public final void disableBeautyEffect() {
        RtcEngine engine = this.engine;
        if (engine != null) {
            // The false flag switches the effect off; the option values sent with it are fixed.
            engine.setBeautyEffectOptions(false, new BeautyOptions(0, 0.7F, 0.5F, 0.1F, 1.0F));
        }
    }

    @Override
    public final void disableLastMileTest() {
        RtcEngine engine = this.engine;
        if (engine != null) engine.stopLastmileProbeTest();
    }

    @Override
    public final void setCameraEnabled(boolean enabled) {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.enableLocalVideo(enabled);
        }
    }

    /**
     * The static destroy call runs on a freshly started non-daemon thread, so this method returns
     * before teardown finishes; the cache is cleared first, on the caller's thread.
     */
    @Override
    public final void destroy() {
        cache.clear();
        ThreadsKt.thread(true, false, null, null, -1, DestroyEngineAction.instance);
    }

    @Override
    public final void setAudioEnabled(boolean enabled) {
        if (enabled) {
            RtcEngine engine = this.engine;
            if (engine != null) {
                engine.enableAudio();
            }
        } else {
            RtcEngine engine = this.engine;
            if (engine != null) {
                engine.disableAudio();
            }
        }
    }

    @Override
    public final void enableVideo() {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.disableVideo();
        }
    }

    @Override
    public final void enableAudioVolumeIndication() {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.enableAudioVolumeIndication(350, 3, false);
        }
    }

    @Override
    public final void adjustPlaybackSignalVolume(int volume) {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.adjustPlaybackSignalVolume(volume);
        }
    }

    @Override
    public final void stopPreview() {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.stopPreview();
        }
    }

    @Override
    public final AudioMixingApi getAudioMixingApi() {
        return audioMixer;
    }

    @Override
    public final void init(Context context) {
        AgoraCallbackLogger.log("agora engine init start");
        // The config receives the application context rather than the one passed in, so the engine
        // holds no reference to a shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = applicationContext;
            config.mAppId = RTCLiveEngine.getAppId();
            config.mEventHandler = new AgoraEventHandler();
            // Same value that joinChannel later sets as options.channelProfile.
            config.mChannelProfile = 1;
            if (NameRegistry.hasNames()) {
                config.mExtensionObserver = new EngineExtensionObserver(); // 当名字为空的时候就别给他添加这两个东西
                // The names list is cast to ArrayList, and each entry is added to the config as
                // one extension.
                for (String extension : (ArrayList<String>) NameRegistry.getNames()) {
                    config.addExtension(extension);
                }
            }
            // If creation or any later step throws, the catch only prints and logs the error, and
            // the engine field keeps its previous value, so the engine-backed methods stay no-ops.
            RtcEngine engine = RtcEngine.create(config);
            audioMixer = new AgoraAudioMixer(engine);
            engine.setLogLevel(0);
            // Assigned only after the mixer and log level are set up, so an exception in those
            // steps leaves the field untouched.
            this.engine = engine;

            AgoraCallbackLogger.log("agora engine sdk version is " + RtcEngine.getSdkVersion());
            String status = this.engine == null ? "failed" : "success";
            AgoraCallbackLogger.log("agora engine init " + status + " with appId = " + RTCLiveEngine.getAppId());
        } catch (Exception e) {
            e.printStackTrace();
            AgoraCallbackLogger.log("agora engine init ==================== error");
        }
    }

    @Override
    public final void startAudioEngine() {}

    @Override
    public final void setClientRole(boolean isBroadcaster) {
        RtcEngine engine = this.engine;
        if (engine != null) {
            // 1 for a broadcaster and 2 otherwise; 2 is also the role that joinChannel requests.
            engine.setClientRole(isBroadcaster ? 1 : 2);
        }
    }

    @Override
    public final void setAudioModeEnabled(boolean enabled) {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.enableLocalAudio(enabled);
        }
    }

    @Override
    public final void leaveChannel() {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.leaveChannel();
        }
    }

    @Override
    public final void unmuteAllRemoteAudioStreams() {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.muteAllRemoteAudioStreams(false);
        }
    }

    @Override
    public final void muteLocalAudioStream(boolean muted) {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.muteLocalAudioStream(muted);
        }
    }

    @Override
    public final void muteLocalVideoStream(boolean muted) {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.muteLocalVideoStream(muted);
        }
    }

    @Override
    public final void setAudioProfile(AudioProfileType profileType) {
        Intrinsics.checkNotNullParameter(profileType, "profile");
        // Only MUSIC and NORMAL are matched. Both pass 3 as the second argument and differ only in
        // the first, and a value matched by neither case makes no call.
        switch (profileType) {
            case MUSIC:
                RtcEngine engine = this.engine;
                if (engine != null) {
                    engine.setAudioProfile(3, 3);
                }
                break;
            case NORMAL:
                engine = this.engine;
                if (engine != null) {
                    engine.setAudioProfile(0, 3);
                }
                break;
        }

    }

    @Override
    public final void setupLocalVideo(SurfaceView view, int uid) {
        RtcEngine engine = this.engine;
        if (engine != null) {
            engine.setupLocalVideo(new VideoCanvas(view, 1, uid));
        }
    }

    /**
     * Stateless zero-argument task shared through the static instance; invoke destroys the
     * library's engine statically and returns Unit.
     */
    public static final class DestroyEngineAction extends Lambda implements Function0 {
        public static final DestroyEngineAction instance;

        @Override
        public final Object invoke() {
            RtcEngine.destroy();
            return Unit.INSTANCE;
        }

        public DestroyEngineAction() {
            super(0);
        }

        static {
            DestroyEngineAction himself = new DestroyEngineAction();
            instance = himself;
        }
    }
}
