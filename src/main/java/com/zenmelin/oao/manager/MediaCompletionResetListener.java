/*
 * When playback finishes, sets both the music player's play state and its target state to 5.
 */
package com.zenmelin.oao.manager;

import android.media.MediaPlayer;

public final class MediaCompletionResetListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayer player;

    public MediaCompletionResetListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MusicPlayer player = this.player;
        player.setPlayState(5);
        player.setTargetState(5);
    }
}
