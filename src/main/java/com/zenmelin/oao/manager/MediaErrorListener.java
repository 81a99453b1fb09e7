/*
 * MediaPlayer error callback that sets both the owning MusicPlayer's play and target state to -1
 * and posts the pair (4, -1) through EventDispatcher.
 */
package com.zenmelin.oao.manager;

import android.media.MediaPlayer;

import app.rtc.EventDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final MusicPlayer owner;

    public MediaErrorListener(MusicPlayer musicPlayer) {
        this.owner = musicPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        MusicPlayer musicPlayer = this.owner;
        Intrinsics.checkNotNullParameter(musicPlayer, "this$0");
        musicPlayer.setPlayState(-1);
        musicPlayer.setTargetState(-1);
        EventDispatcher.postIntPair(4, -1);
        // Returning false tells MediaPlayer the error was not handled, so its OnCompletionListener
        // is called as well.
        return false;
    }
}
