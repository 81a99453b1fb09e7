/*
 * ActionSource callback that caches a song in the shared SongManager when it completes. The song
 * comes from the PlaylistItem given at construction. All three kind branches run the same steps
 * and differ only in the labels passed to the null checks, so kind does not change behaviour. A
 * null ctrl or a null song throws before cacheSong is reached.
 */
package app.live.room;

import app.music.PlaylistItem;
import app.reactive.ActionSource;
import com.zenmelin.oao.module.game.live.musicconsole.Song;
import kotlin.jvm.internal.Intrinsics;

public final class SongPlayTask implements ActionSource {
    public final int kind;
    /**
     * The song is read from this item when onComplete runs, not when the task is built.
     */
    public final PlaylistItem ctrl;
    public SongPlayTask(PlaylistItem ctrl, int kind) {
      this.kind = kind;
      this.ctrl = ctrl;
    }

    @Override public final void onComplete() {
        switch (this.kind) {
            case 0: {
                PlaylistItem playlistItem = this.ctrl;
                Intrinsics.checkNotNullParameter(playlistItem, "$ctrl");
                Song song = playlistItem.song;
                // Throws if the item holds no song, so cacheSong is never handed null.
                Intrinsics.checkNotNullExpressionValue(song, "ctrl.song");
                SongManager songManager = SongManager.INSTANCE;
                // The getClass() result is discarded. cacheSong is called on the INSTANCE.
                songManager.getClass();
                SongManager.INSTANCE.cacheSong(song);
                return;
            }
            case 1: {
                PlaylistItem playlistItem = this.ctrl;
                Intrinsics.checkNotNullParameter(playlistItem, "$it");
                Song song = playlistItem.song;
                Intrinsics.checkNotNullExpressionValue(song, "it.song");
                SongManager songManager = SongManager.INSTANCE;
                songManager.getClass();
                SongManager.INSTANCE.cacheSong(song);
                return;
            }
            default: {
                PlaylistItem playlistItem = this.ctrl;
                Intrinsics.checkNotNullParameter(playlistItem, "$it");
                Song song = playlistItem.song;
                Intrinsics.checkNotNullExpressionValue(song, "it.song");
                SongManager songManager = SongManager.INSTANCE;
                songManager.getClass();
                SongManager.INSTANCE.cacheSong(song);
                return;
            }
        }
    }
  }
