package app.rtc.engine;

/**
 * Music mixing and sound effects of an RTC engine. The int results are the engine's return codes
 * (0 is success for Agora).
 */
public interface AudioMixingApi {
    int startAudioMixing(int cycle, boolean loopback, String filePath);

    int pauseAudioMixing();

    int resumeMixing();

    int stopAudioMixing();

    int getMixingDuration();

    int getMixingPosition();

    int setAudioMixingPosition(int position);

    int adjustAudioMixingVolume(int volume);

    int adjustAudioMixingPlayoutVolume(int volume);

    int adjustAudioMixingPublishVolume(int volume);

    int getAudioMixingPlayoutVolume();

    int getAudioMixingPublishVolume();

    int adjustRecordingSignalVolume(int volume);

    int playEffect(int id, String filePath, int loopCount, double gain, boolean publish);

    int stopEffect(int id);

    int stopAllEffects();
}
