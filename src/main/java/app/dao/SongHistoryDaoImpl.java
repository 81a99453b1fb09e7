/*
 * Writes and reads the song_history table with Room's blocking helpers. Each write method checks
 * that it is not inside a suspending transaction and runs one compiled statement in its own
 * transaction. It commits only if that statement returns without throwing. Both delete statements
 * are acquired per call and released in finally, so their compiled form can be reused. The read
 * builds a pooled query bound to list_type 2, newest first, and passes it to SongListQuery without
 * running it.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.zenmelin.oao.module.game.live.musicconsole.Song;

import flow.CallableFlow;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for song_history. Only the insert, delete-all and delete-by-id statements are kept as
 * fields; reads go through SongListQuery.
 */
public final class SongHistoryDaoImpl implements SongHistoryDao {
  /**
   * Every method here runs its statements and transactions against this database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Song> __insertionAdapterOfSong;

  public final SharedSQLiteStatement __deleteAllAdapter;

  public final SharedSQLiteStatement __deleteByIdAdapter;

  public SongHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a new row that conflicts on a key or unique constraint deletes the
        // old row and inserts this one, so re-adding a conflicting song replaces it instead of
        // failing.
        return "INSERT OR REPLACE INTO `song_history` (`song_id`,`song_name`,`singer_name`,`uploader_name`,`song_path`,`lrc_path`,`timestamp`,`list_type`,`song_type`,`duration`,`source_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Song entity) {
        // Bind indexes follow the column list above, from 1 for song_id to 11 for source_id. Each
        // string binds NULL when absent.
        if (entity.songId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.songId);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.singerName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.singerName);
        }
        if (entity.uploaderName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.uploaderName);
        }
        if (entity.songPath == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.songPath);
        }
        if (entity.lrcPath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.lrcPath);
        }
        // timestamp, list_type, song_type and duration are bound as longs with no null branch.
        statement.bindLong(7, entity.timestamp);
        statement.bindLong(8, entity.listType);
        statement.bindLong(9, entity.songType);
        statement.bindLong(10, entity.duration);
        if (entity.sourceId == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.sourceId);
        }
      }
    };
    // The deletion and update adapters are created but not kept.
    new EntityDeletionOrUpdateAdapter<Song>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `song_history` WHERE `song_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Song entity) {
        if (entity.songId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.songId);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Song>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `song_history` SET `song_id` = ?,`song_name` = ?,`singer_name` = ?,`uploader_name` = ?,`song_path` = ?,`lrc_path` = ?,`timestamp` = ?,`list_type` = ?,`song_type` = ?,`duration` = ?,`source_id` = ? WHERE `song_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Song entity) {
        if (entity.songId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.songId);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.singerName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.singerName);
        }
        if (entity.uploaderName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.uploaderName);
        }
        if (entity.songPath == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.songPath);
        }
        if (entity.lrcPath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.lrcPath);
        }
        statement.bindLong(7, entity.timestamp);
        statement.bindLong(8, entity.listType);
        statement.bindLong(9, entity.songType);
        statement.bindLong(10, entity.duration);
        if (entity.sourceId == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.sourceId);
        }
        // Index 12 is the WHERE key, so the row is matched by the entity's songId.
        if (entity.songId == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.songId);
        }
      }
    };
    this.__deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: removes every row, whatever its list_type.
        return "DELETE FROM song_history";
      }
    };
    this.__deleteByIdAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, bound on each call by deleteById.
        return "DELETE FROM song_history WHERE song_id=?";
      }
    };
  }

  @Override
  public long insert(final Song data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. Under REPLACE, a conflicting row is removed first,
      // so the new id can differ from the old row's id.
      long _result = __insertionAdapterOfSong.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after the transaction ends,
    // whether or not the delete threw.
    final SupportSQLiteStatement _stmt = __deleteAllAdapter.acquire();
    __db.beginTransaction();
    try {
      // Number of rows deleted; 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAllAdapter.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String songId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByIdAdapter.acquire();
    int _argIndex = 1;
    // A null songId binds NULL, and song_id = NULL matches nothing, so no row is removed and the
    // method still returns normally.
    if (songId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByIdAdapter.release(_stmt);
    }
  }

  @Override
  public CallableFlow observeAll() {
    final String _sql = "SELECT * FROM song_history WHERE list_type=? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // list_type is fixed at 2, so only rows stored with that value are listed, newest timestamp
    // first.
    _statement.bindLong(_argIndex, 2);
    // The query is not run here, and this method never releases _statement; it is handed on to
    // SongListQuery still bound.
    final SongListQuery _query = new SongListQuery(this, _statement);
    return new CallableFlow<>(_query);
  }
}
