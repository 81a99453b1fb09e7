package app.live.room;

import app.music.PlaylistItem;
import app.reactive.ActionSource;
import com.zenmelin.oao.module.game.live.musicconsole.Song;
import kotlin.jvm.internal.Intrinsics;

/**
 * A completion action that caches a playlist item's song. kind records where the action was
 * created, and every kind does the same work.
 */
public final class SongPlayTask implements ActionSource {
    public final int kind;
    public final PlaylistItem ctrl;
    public SongPlayTask(PlaylistItem playlistItem, int i) {
      this.kind = i;
      this.ctrl = playlistItem;
    }

    /**
     * Each branch requires ctrl.song to be non-null and passes it to SongManager.cacheSong.
     */
    @Override public final void onComplete() {
        switch (this.kind) {
            case 0: {
                PlaylistItem playlistItem = this.ctrl;
                Intrinsics.checkNotNullParameter(playlistItem, "$ctrl");
                Song song = playlistItem.song;
                Intrinsics.checkNotNullExpressionValue(song, "ctrl.song");
                SongManager songManager = SongManager.INSTANCE;
                // The getClass() result is discarded. cacheSong is called on the INSTANCE.
                songManager.getClass();
                SongManager.INSTANCE.cacheSong(song);
                return;
            }
            case 1: {
                PlaylistItem playlistItem2 = this.ctrl;
                Intrinsics.checkNotNullParameter(playlistItem2, "$it");
                Song song2 = playlistItem2.song;
                Intrinsics.checkNotNullExpressionValue(song2, "it.song");
                SongManager songManager2 = SongManager.INSTANCE;
                songManager2.getClass();
                SongManager.INSTANCE.cacheSong(song2);
                return;
            }
            default: {
                PlaylistItem playlistItem3 = this.ctrl;
                Intrinsics.checkNotNullParameter(playlistItem3, "$it");
                Song song3 = playlistItem3.song;
                Intrinsics.checkNotNullExpressionValue(song3, "it.song");
                SongManager songManager3 = SongManager.INSTANCE;
                songManager3.getClass();
                SongManager.INSTANCE.cacheSong(song3);
                return;
            }
        }
    }
  }
