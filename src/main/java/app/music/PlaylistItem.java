package app.music;

import com.zenmelin.oao.module.game.live.musicconsole.Song;
import com.zenmelin.wolf.common.protocol.Live;

/**
 * One entry of the room's song list: the server's song-list id, the song, and the entry's play
 * state as the server last reported it (INIT until then).
 */
public class PlaylistItem {
    public final int id;
    public final Song song;
    public Live.SongState state = Live.SongState.INIT;

    private PlaylistItem(int id, Song song) {
        this.id = id;
        this.song = song;
    }

    public static PlaylistItem create(int id, Song song) {
        return new PlaylistItem(id, song);
    }

    public void updateState(Live.SongState state) {
        this.state = state;
    }
}
