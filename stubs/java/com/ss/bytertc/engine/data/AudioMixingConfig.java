// Stand-in for ByteRTC (not the real library): options for startAudioMixing, only kept.
package com.ss.bytertc.engine.data;

/**
 * SilentMixingManager never reads these fields, so playCount and position have no effect here.
 */
public class AudioMixingConfig {
    public AudioMixingType type;
    public int playCount;
    public int position;
    public long callbackOnProgressInterval;

    public AudioMixingConfig(AudioMixingType type, int playCount) {
        this.type = type;
        this.playCount = playCount;
    }

    public AudioMixingConfig(AudioMixingType type, int playCount, int position, long callbackOnProgressInterval) {
        this(type, playCount);
        this.position = position;
        this.callbackOnProgressInterval = callbackOnProgressInterval;
    }
}
