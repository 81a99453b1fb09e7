// Stand-in for ByteRTC (not the real library): audio mixing controls; the stand-in plays nothing.
package com.ss.bytertc.engine.audio;

import com.ss.bytertc.engine.data.AudioMixingConfig;
import com.ss.bytertc.engine.data.AudioMixingType;

public interface IAudioMixingManager {
    void startAudioMixing(int mixId, String filePath, AudioMixingConfig config);

    void stopAudioMixing(int mixId);

    void pauseAudioMixing(int mixId);

    void resumeAudioMixing(int mixId);

    void setAudioMixingVolume(int mixId, int volume, AudioMixingType type);

    void setAudioMixingPosition(int mixId, int position);

    int getAudioMixingDuration(int mixId);

    int getAudioMixingCurrentPosition(int mixId);
}
