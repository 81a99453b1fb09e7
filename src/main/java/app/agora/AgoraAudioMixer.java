/*
 * Adapts the engine's audio-mixing and sound-effect calls to the AudioMixingApi interface. The
 * constructor captures the engine once, and from it the effect manager. Mixing, position, volume
 * and recording calls go to the engine, while effect playback and stopping go to the effect
 * manager. Each method returns the library's own result code, or -1 when the object it needs is
 * null, so a mixer built from a null engine answers -1 to every call.
 */
package app.agora;

import io.agora.rtc2.IAudioEffectManager;
import io.agora.rtc2.RtcEngine;

import app.rtc.engine.AudioMixingApi;

public final class AgoraAudioMixer implements AudioMixingApi {

    public final RtcEngine engine;

    public final IAudioEffectManager effectManager;

    /**
     * Passing null is allowed: both fields then stay null and every method returns -1 without
     * touching the library.
     */
    public AgoraAudioMixer(RtcEngine rtcEngine) {
        engine = rtcEngine;
        effectManager = rtcEngine != null ? rtcEngine.getAudioEffectManager() : null;
    }

    /**
     * Reorders the interface arguments into the engine's order: file path first, then loopback,
     * then cycle count, with a fixed 0 as the last argument.
     */
    @Override
    public final int startAudioMixing(int cycle, boolean loopback, String filePath) {
        RtcEngine engine = this.engine;
        return engine != null ? engine.startAudioMixing(filePath, loopback, cycle, 0) : -1;
    }

    /**
     * Fills the two slots between loopCount and gain with fixed 1.0 and 0.0 and passes 0 as the
     * final argument, so callers control only id, file, loop count, gain and publish.
     */
    @Override
    public final int playEffect(int id, String file, int loopCount, double gain, boolean publish) {
        IAudioEffectManager effectManager = this.effectManager;
        return effectManager != null ? effectManager.playEffect(id, file, loopCount, 1.0, 0.0, gain, publish, 0) : -1;
    }

    @Override
    public final int getMixingPosition() {
        RtcEngine engine = this.engine;
        return engine != null ? engine.getAudioMixingCurrentPosition() : -1;
    }

    @Override
    public final int pauseAudioMixing() {
        RtcEngine engine = this.engine;
        return engine != null ? engine.pauseAudioMixing() : -1;
    }

    @Override
    public final int stopEffect(int id) {
        IAudioEffectManager effectManager = this.effectManager;
        return effectManager != null ? effectManager.stopEffect(id) : -1;
    }

    @Override
    public final int adjustAudioMixingPlayoutVolume(int volume) {
        RtcEngine engine = this.engine;
        return engine != null ? engine.adjustAudioMixingPlayoutVolume(volume) : -1;
    }

    @Override
    public final int resumeMixing() {
        RtcEngine engine = this.engine;
        return engine != null ? engine.resumeAudioMixing() : -1;
    }

    @Override
    public final int getAudioMixingPlayoutVolume() {
        RtcEngine engine = this.engine;
        return engine != null ? engine.getAudioMixingPlayoutVolume() : -1;
    }

    @Override
    public final int stopAllEffects() {
        IAudioEffectManager effectManager = this.effectManager;
        return effectManager != null ? effectManager.stopAllEffects() : -1;
    }

    @Override
    public final int adjustAudioMixingVolume(int volume) {
        RtcEngine engine = this.engine;
        return engine != null ? engine.adjustAudioMixingVolume(volume) : -1;
    }

    /**
     * As with getMixingPosition, a -1 here means no engine was supplied, not that the track has
     * zero length.
     */
    @Override
    public final int getMixingDuration() {
        RtcEngine engine = this.engine;
        return engine != null ? engine.getAudioMixingDuration() : -1;
    }

    @Override
    public final int setAudioMixingPosition(int pos) {
        RtcEngine engine = this.engine;
        return engine != null ? engine.setAudioMixingPosition(pos) : -1;
    }

    @Override
    public final int stopAudioMixing() {
        RtcEngine engine = this.engine;
        return engine != null ? engine.stopAudioMixing() : -1;
    }

    @Override
    public final int adjustAudioMixingPublishVolume(int volume) {
        RtcEngine engine = this.engine;
        return engine != null ? engine.adjustAudioMixingPublishVolume(volume) : -1;
    }

    @Override
    public final int adjustRecordingSignalVolume(int volume) {
        RtcEngine engine = this.engine;
        return engine != null ? engine.adjustRecordingSignalVolume(volume) : -1;
    }

    @Override
    public final int getAudioMixingPublishVolume() {
        RtcEngine engine = this.engine;
        return engine != null ? engine.getAudioMixingPublishVolume() : -1;
    }
}
