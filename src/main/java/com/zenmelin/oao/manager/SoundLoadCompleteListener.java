/*
 * Plays a sound once the SoundPool reports that it has loaded, then records the resulting stream
 * under a key in the manager's loaded-sound map.
 */
package com.zenmelin.oao.manager;

import android.media.SoundPool;

import app.util2.LogUtils;
import kotlin.Pair;

public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final int soundId;
    public final float finalVolume;
    public final boolean loop;
    public final SoundEffectManager manager;
    public final int streamKey;

    public SoundLoadCompleteListener(int soundId, float volume, boolean loop, SoundEffectManager soundEffectManager, int streamKey) {
        this.soundId = soundId;
        this.finalVolume = volume;
        this.loop = loop;
        this.manager = soundEffectManager;
        this.streamKey = streamKey;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        int soundId = this.soundId;
        float finalVolume = this.finalVolume;
        SoundEffectManager manager = this.manager;
        // The callback fires for every load on this pool, so only the awaited sample with status 0
        // (success) is played.
        if (soundId == sampleId && status == 0) {
            // The same volume goes to both channels, with priority 1 and rate 1.0; loop -1 repeats
            // forever and 0 plays once.
            int streamId = soundPool.play(soundId, finalVolume, finalVolume, 1, this.loop ? -1 : 0, 1.0F);
            LogUtils.debugFormat("Agora-Live", "streamId of effects result[" + streamId + "]");
            // A stream id of 0 means play failed, so nothing is recorded.
            if (streamId != 0) {
                Integer key = this.streamKey;
                // The pair holds the sample id and the stream id, e.g. (3, 7), stored under
                // streamKey.
                manager.getLoadedSounds().put(key, new Pair<>(soundId, streamId));
            }
        }
    }
}
