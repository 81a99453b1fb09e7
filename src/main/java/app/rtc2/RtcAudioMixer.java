/*
 * Adapts the app's AudioMixingApi onto the audio-mixing manager that the constructor takes once
 * from the given RTCVideo. Background music always runs on the fixed mix id 12. Sound effects use
 * ids chosen by the caller, and the newest of those ids is remembered so that stopAllEffects can
 * stop it. Engine calls are skipped when no RTCVideo was given. Every mutating method returns 1 in
 * both cases, and only the duration and position getters return -1 when there is no manager.
 * Playout and publish volumes are cached in fields and served from that cache, not read back from
 * the engine.
 */
package app.rtc2;

import com.ss.bytertc.engine.RTCVideo;
import com.ss.bytertc.engine.audio.IAudioMixingManager;
import com.ss.bytertc.engine.data.AudioMixingConfig;
import com.ss.bytertc.engine.data.AudioMixingType;
import com.ss.bytertc.engine.data.StreamIndex;

import app.rtc.engine.AudioMixingApi;

public final class RtcAudioMixer implements AudioMixingApi {
    /**
     * Null when the constructor received a null RTCVideo, so every method that uses it checks it
     * first.
     */
    public final IAudioMixingManager audioMixingManager;
    /**
     * The single mix id used by every background-music call: start, pause, resume, seek, stop,
     * duration, position and volume. An effect started through playEffect with id 12 would address
     * this same track.
     */
    public final int defaultMixId = 12;
    /**
     * Id passed to the most recent playEffect, or -1 when none is tracked. Each playEffect
     * overwrites it, so starting effects 5 and then 7 leaves only 7 for stopAllEffects.
     */
    public int currentMixId = -1;
    /**
     * Both cached volumes start at 100 and change only through their own setters.
     * adjustAudioMixingVolume sets both engine volumes without touching these fields.
     */
    public int playoutVolume = 100;
    public int publishVolume = 100;
    public final RTCVideo rtcVideo;

    public RtcAudioMixer(RTCVideo rtcVideo) {
        this.rtcVideo = rtcVideo;
        this.audioMixingManager = rtcVideo != null ? rtcVideo.getAudioMixingManager() : null;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int getMixingDuration() {
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            // Whatever the engine reports for mix 12; the -1 below covers only the missing-manager
            // case.
            return iAudioMixingManager.getAudioMixingDuration(this.defaultMixId);
        }
        return -1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int getMixingPosition() {
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            return iAudioMixingManager.getAudioMixingCurrentPosition(this.defaultMixId);
        }
        return -1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int getAudioMixingPlayoutVolume() {
        // Returns the last value given to adjustAudioMixingPlayoutVolume, or 100 if it was never
        // called, whatever the engine currently uses.
        return this.playoutVolume;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int getAudioMixingPublishVolume() {
        return this.publishVolume;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int pauseAudioMixing() {
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            iAudioMixingManager.pauseAudioMixing(this.defaultMixId);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int resumeMixing() {
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            iAudioMixingManager.resumeAudioMixing(this.defaultMixId);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int adjustRecordingSignalVolume(int volume) {
        RTCVideo video = this.rtcVideo;
        if (video != null) {
            // Sets the capture volume of the main stream through RTCVideo rather than the mixing
            // manager, so it leaves the music track's level unchanged.
            video.setCaptureVolume(StreamIndex.STREAM_INDEX_MAIN, volume);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int setAudioMixingPosition(int position) {
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            iAudioMixingManager.setAudioMixingPosition(this.defaultMixId, position);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int adjustAudioMixingVolume(int volume) {
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            // One value covers both local playout and the published stream for mix 12. The cached
            // playout and publish fields keep their old values.
            iAudioMixingManager.setAudioMixingVolume(this.defaultMixId, volume, AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT_AND_PUBLISH);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int adjustAudioMixingPlayoutVolume(int volume) {
        // The cache is updated even when there is no manager, so the getter reports the requested
        // value even though nothing was applied.
        this.playoutVolume = volume;
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            iAudioMixingManager.setAudioMixingVolume(this.defaultMixId, volume, AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int adjustAudioMixingPublishVolume(int volume) {
        this.publishVolume = volume;
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            iAudioMixingManager.setAudioMixingVolume(this.defaultMixId, volume, AudioMixingType.AUDIO_MIXING_TYPE_PUBLISH);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int startAudioMixing(int playCount, boolean playoutOnly, String filePath) {
        // The flag has the opposite sense to playEffect's publish flag: true here means local
        // playout only, while true there means playout plus publish.
        AudioMixingType audioMixingType = playoutOnly ? AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT : AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT_AND_PUBLISH;
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            // Always starts on mix 12. Unlike playEffect, this passes the four-argument config
            // with 0 and 1000L after the play count.
            iAudioMixingManager.startAudioMixing(this.defaultMixId, filePath, new AudioMixingConfig(audioMixingType, playCount, 0, 1000L));
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int playEffect(int mixId, String filePath, int playCount, double rate, boolean publish) {
        // Recorded before the manager check, so the id is tracked even when no engine exists and
        // nothing actually plays.
        this.currentMixId = mixId;
        AudioMixingType audioMixingType = publish ? AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT_AND_PUBLISH : AudioMixingType.AUDIO_MIXING_TYPE_PLAYOUT;
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            // Uses the two-argument config, so none of the extra values passed by startAudioMixing
            // are set.
            iAudioMixingManager.startAudioMixing(mixId, filePath, new AudioMixingConfig(audioMixingType, playCount));
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int stopAllEffects() {
        IAudioMixingManager iAudioMixingManager;
        int mixId = this.currentMixId;
        // The manager is read only when an effect id is tracked. currentMixId is not reset here,
        // so a second stopAllEffects sends the same stop again.
        if (mixId != -1 && (iAudioMixingManager = this.audioMixingManager) != null) {
            iAudioMixingManager.stopAudioMixing(mixId);
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int stopAudioMixing() {
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            iAudioMixingManager.stopAudioMixing(this.defaultMixId);
            return 1;
        }
        return 1;
    }

    @Override // app.rtc.engine.AudioMixingApi
    public int stopEffect(int mixId) {
        // Tracking is cleared only when the tracked id itself is stopped. With current 5,
        // stopEffect(7) stops 7 and keeps 5, while stopEffect(5) resets the field to -1.
        if (mixId == this.currentMixId) {
            this.currentMixId = -1;
        }
        IAudioMixingManager iAudioMixingManager = this.audioMixingManager;
        if (iAudioMixingManager != null) {
            iAudioMixingManager.stopAudioMixing(mixId);
            return 1;
        }
        return 1;
    }
}
