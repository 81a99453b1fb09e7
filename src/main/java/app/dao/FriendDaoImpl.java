/*
 * Reads and writes rows of the friend table through Room. The constructor prepares one insert
 * adapter and reusable write statements, and the insert, delete, clear and note-update methods
 * each run inside their own transaction after asserting they are not inside a suspending one. The
 * two read methods only bind a pooled query and hand it to FriendEachQuery or FriendSearchQuery,
 * so no rows are read until that callable runs.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import com.zenmelin.oao.manager.db.pojo.FriendModel;
import java.util.ArrayList;
import androidx.sqlite.db.SupportSQLiteStatement;
import flow.CallableFlow;

public final class FriendDaoImpl implements FriendDao {
  public final RoomDatabase __db;

  /**
   * Because the SQL uses INSERT OR REPLACE, a row with a clashing key is replaced instead of
   * failing the insert.
   */
  public final EntityInsertionAdapter __insertAdapterOfFriendModel;

  public final SharedSQLiteStatement __deleteByUidStatement;

  public final SharedSQLiteStatement __deleteAllStatement;

  public final SharedSQLiteStatement __friendNoteUpdateStatement;

  public FriendDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFriendModel = new EntityInsertionAdapter(__db) {
      // Binds in the column order of createQuery (uid, nickname, note, isEach, scType); null
      // strings become SQL NULL.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object o) {
        final FriendModel entity = (FriendModel) o;
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNickname());
        }
        if (entity.getNote() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNote());
        }
        // isEach is stored as 1 or 0, which is what the isEach=1 filters in both read queries
        // test.
        final int _tmp = entity.getEach() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getScType());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `friend` (`uid`,`nickname`,`note`,`isEach`,`scType`) VALUES (?,?,?,?,?)";
      }
    };
    this.__deleteByUidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM friend WHERE uid=?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM friend";
        return _query;
      }
    };
    this.__friendNoteUpdateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE friend SET note=? WHERE uid=?";
        return _query;
      }
    };
    // Built but never kept, so the isEach update is not reachable.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE friend SET isEach=? WHERE uid=?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id Room reports; if the insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls back.
   */
  @Override
  public long insertFriend(final FriendModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertAdapterOfFriendModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so either every element is stored or none is.
   * Elements are cast to FriendModel in bind, so another type throws and rolls back the batch.
   */
  @Override
  public long[] insertFriends(final ArrayList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertAdapterOfFriendModel.insertAndReturnIdsArray(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were deleted, 0 when no friend has that uid.
   */
  @Override
  public int deleteFriend(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByUidStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, uid);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, inside finally, so the shared statement goes back
      // even when the delete throws.
      __deleteByUidStatement.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  /**
   * A null note binds NULL and so clears it; returns rows changed, 0 for an unknown uid.
   */
  @Override
  public int updateRemark(final String uid, final String note) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __friendNoteUpdateStatement.acquire();
    int _argIndex = 1;
    if (note == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, note);
    }
    _argIndex = 2;
    _stmt.bindString(_argIndex, uid);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __friendNoteUpdateStatement.release(_stmt);
    }
  }

  /**
   * Only isEach=1 rows; the query takes no arguments and runs later inside FriendEachQuery.
   */
  @Override
  public CallableFlow getAllFriends() {
    final String _sql = "SELECT * FROM friend WHERE isEach=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new CallableFlow<>(new FriendEachQuery(this, _statement));
  }

  @Override
  public CallableFlow getFriend(final String uid) {
    // Finds isEach=1 rows where the argument equals or is contained in uid, nickname or note. The
    // CASE ranks exact matches 1 and substring-only matches 2, ORDER BY puts exact hits first, and
    // at most 200 rows return. For input ab, a nickname of ab ranks 1 while a note of xaby ranks
    // 2.
    final String _sql = "SELECT uid,nickname,note,isEach, CASE WHEN(uid=? or nickname=? or note=?) THEN 1 else 2 end as scType  FROM friend WHERE isEach=1 and (uid=? or nickname =? or note=? or uid like '%' || ? || '%' or nickname like '%' || ? || '%' or note like '%' || ? || '%') ORDER BY scType LIMIT 200";
    // All nine placeholders get the same argument below; a null argument makes every comparison
    // NULL, so no row matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 4;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 5;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 6;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 7;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 8;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 9;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // FriendSearchQuery reads columns by position, which relies on the explicit SELECT list above.
    return new CallableFlow<>(new FriendSearchQuery(this, _statement));
  }
}
