package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import com.zenmelin.oao.manager.db.pojo.FriendModel;
import java.util.ArrayList;
import sqlite.k_2;
import io.reactivex.rxjava3.core.Maybe;

/**
 * Data access for the friend table. Every write runs in its own transaction and commits only if
 * setTransactionSuccessful is reached before endTransaction; otherwise it rolls back.
 */
public final class FriendDaoImpl implements FriendDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertAdapterOfFriendModel;

  public final SharedSQLiteStatement __deleteByUidStatement;

  public final SharedSQLiteStatement __deleteAllStatement;

  public final SharedSQLiteStatement __friendNoteUpdateStatement;

  public FriendDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Placeholder order must match the column list in createQuery: uid, nickname, note, isEach,
    // scType. isEach is stored as 1 or 0.
    this.__insertAdapterOfFriendModel = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final k_2 statement, final Object o) {
        final FriendModel entity = (FriendModel) o;
        if (entity.uid == null) {
          statement.d0(1);
        } else {
          statement.M(1, entity.uid);
        }
        if (entity.nickname == null) {
          statement.d0(2);
        } else {
          statement.M(2, entity.nickname);
        }
        if (entity.note == null) {
          statement.d0(3);
        } else {
          statement.M(3, entity.note);
        }
        final int _tmp = entity.each ? 1 : 0;
        statement.S(4, _tmp);
        statement.S(5, entity.scType);
      }

      @Override
      public String createQuery() {
        // OR REPLACE: a row that clashes on a unique or primary key is deleted and replaced, so
        // re-inserting it overwrites rather than fails.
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

  @Override
  public int deleteFriend(final String uid) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final k_2 _stmt = __deleteByUidStatement.acquire();
    int _argIndex = 1;
    _stmt.M(_argIndex, uid);
    __db.beginTransaction();
    try {
      final int _result = _stmt.p();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteByUidStatement.release(_stmt);
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final k_2 _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.p();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int updateRemark(final String uid, final String note) {
    __db.assertNotSuspendingTransaction();
    final k_2 _stmt = __friendNoteUpdateStatement.acquire();
    int _argIndex = 1;
    if (note == null) {
      _stmt.d0(_argIndex);
    } else {
      _stmt.M(_argIndex, note);
    }
    _argIndex = 2;
    _stmt.M(_argIndex, uid);
    __db.beginTransaction();
    try {
      final int _result = _stmt.p();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __friendNoteUpdateStatement.release(_stmt);
    }
  }

  @Override
  public Maybe getAllFriends() {
    // Only rows with isEach=1 come back. The rows are read later, in FriendEachQuery.call().
    final String _sql = "SELECT * FROM friend WHERE isEach=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new FriendEachQuery(this, _statement));
  }

  @Override
  public Maybe getFriend(final String uid) {
    // All nine placeholders take the same search text. Exact matches on uid, nickname or note get
    // scType 1 and substring-only matches get 2, so exact hits sort first, with at most 200 rows.
    // A null argument matches nothing, because comparisons with NULL are never true. A '%' or '_'
    // in the text acts as a LIKE wildcard.
    final String _sql = "SELECT uid,nickname,note,isEach, CASE WHEN(uid=? or nickname=? or note=?) THEN 1 else 2 end as scType  FROM friend WHERE isEach=1 and (uid=? or nickname =? or note=? or uid like '%' || ? || '%' or nickname like '%' || ? || '%' or note like '%' || ? || '%') ORDER BY scType LIMIT 200";
    // The 9 here must equal the number of ? in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 3;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 4;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 5;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 6;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 7;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 8;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    _argIndex = 9;
    if (uid == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.M(_argIndex, uid);
    }
    return Maybe.fromCallable(new FriendSearchQuery(this, _statement));
  }
}
