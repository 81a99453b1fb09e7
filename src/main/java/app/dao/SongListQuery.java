/*
 * Runs a Room query on the song history database and turns every cursor row into a Song, returned
 * as an ArrayList in cursor order. The RoomSQLiteQuery is held for the object's whole lifetime, so
 * call can run it again each time it is invoked. finalize hands the query back to Room only when
 * the object is collected. The database field supplies the underlying RoomDatabase through __db.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.zenmelin.oao.module.game.live.musicconsole.Song;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SongListQuery implements Callable {
    public final SongHistoryDaoImpl database;
    public final RoomSQLiteQuery query;

    public SongListQuery(SongHistoryDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    /**
     * Release happens here rather than at the end of call, so the query stays usable for repeated
     * calls until garbage collection.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() throws Exception {
        // The null second argument means the query runs without a cancellation signal.
        Cursor _cursor = this.database.__db.query(this.query, null);
        try {
            // Each lookup throws IllegalArgumentException if the column is missing from the
            // result, before any row is read.
            int _cursorIndexOfSongId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            int _cursorIndexOfSongName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
            int _cursorIndexOfSingerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "singer_name");
            int _cursorIndexOfUploaderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploader_name");
            int _cursorIndexOfSongPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "song_path");
            int _cursorIndexOfLrcPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lrc_path");
            int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfListType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
            int _cursorIndexOfSongType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "song_type");
            int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfSourceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
            // Presized from getCount; an empty result gives an empty list, never null.
            ArrayList<Song> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Song _item = new Song();
                // Text columns are tested with isNull first, so an SQL NULL becomes a null field
                // instead of being read as a string.
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    _item.songId = null;
                } else {
                    _item.songId = _cursor.getString(_cursorIndexOfSongId);
                }
                if (_cursor.isNull(_cursorIndexOfSongName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfSongName);
                }
                if (_cursor.isNull(_cursorIndexOfSingerName)) {
                    _item.singerName = null;
                } else {
                    _item.singerName = _cursor.getString(_cursorIndexOfSingerName);
                }
                if (_cursor.isNull(_cursorIndexOfUploaderName)) {
                    _item.uploaderName = null;
                } else {
                    _item.uploaderName = _cursor.getString(_cursorIndexOfUploaderName);
                }
                if (_cursor.isNull(_cursorIndexOfSongPath)) {
                    _item.songPath = null;
                } else {
                    _item.songPath = _cursor.getString(_cursorIndexOfSongPath);
                }
                if (_cursor.isNull(_cursorIndexOfLrcPath)) {
                    _item.lrcPath = null;
                } else {
                    _item.lrcPath = _cursor.getString(_cursorIndexOfLrcPath);
                }
                // Numeric columns are read without a null check, so what a NULL yields is left to
                // the cursor's getLong and getInt.
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.listType = _cursor.getInt(_cursorIndexOfListType);
                _item.songType = _cursor.getInt(_cursorIndexOfSongType);
                _item.duration = _cursor.getLong(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _item.sourceId = null;
                } else {
                    _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
