// Stand-in for ByteRTC (not the real library): audio mixing state.
package com.ss.bytertc.engine.data;

public enum AudioMixingState {
    AUDIO_MIXING_STATE_PLAYING,
    AUDIO_MIXING_STATE_PAUSED,
    AUDIO_MIXING_STATE_STOPPED,
    AUDIO_MIXING_STATE_FAILED,
    AUDIO_MIXING_STATE_FINISHED,
    AUDIO_MIXING_STATE_PCM_DISABLED;
}
