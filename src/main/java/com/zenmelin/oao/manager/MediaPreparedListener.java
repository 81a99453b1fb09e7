/*
 * Runs once the MediaPlayer is prepared: marks the MusicPlayer as state 2, restores a saved seek
 * position, and starts playback when the target state is 3.
 */
package com.zenmelin.oao.manager;

import android.media.MediaPlayer;

import app.rtc.EventDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayer owner;

    public MediaPreparedListener(MusicPlayer musicPlayer) {
        this.owner = musicPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MusicPlayer musicPlayer = this.owner;
        Intrinsics.checkNotNullParameter(musicPlayer, "this$0");
        musicPlayer.setPlayState(2);
        // A saved progress is applied only while isPlaying() is true and is then reset to 0, so it
        // is used once; if isPlaying() is false it stays for a later prepare.
        if (musicPlayer.getProgress() != 0) {
            if (musicPlayer.isPlaying()) {
                MediaPlayer mediaPlayer = musicPlayer.getPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(musicPlayer.getProgress());
                }
                musicPlayer.setProgress(0);
            }
        }
        if (musicPlayer.getTargetState() == 3) {
            if (musicPlayer.isPlaying()) {
                MediaPlayer player = musicPlayer.getPlayer();
                if (player != null) {
                    player.start();
                }
                musicPlayer.setPlayState(3);
                // The (1, 0) pair is posted only when start was attempted, after play state
                // becomes 3.
                EventDispatcher.postIntPair(1, 0);
            }
            // Target state stays 3 whether or not playback started in this callback.
            musicPlayer.setTargetState(3);
        }
    }
}
