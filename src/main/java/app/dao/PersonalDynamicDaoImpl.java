/*
 * Stores and reads PersonalDynamic rows in the personal_dynamic table through Room's blocking
 * statement helpers. The constructor builds the compiled-statement adapters once.
 * insertPersonalDynamic and the delete run by updatePersonalDynamic reuse them, each inside a
 * transaction that commits only if the statement returns without throwing. The three single-row
 * lookups each take a pooled query, bind the caller's string to user_id, read at most the first
 * row into a new PersonalDynamic, and close the cursor and release the query in finally. The list
 * lookup runs nothing itself: it hands its bound query to PersonalDynamicListQuery, which uses the
 * same column-to-field mapping and reads through this class's __db field.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import flow.CallableFlow;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PersonalDynamicDaoImpl implements PersonalDynamicDao {
  /**
   * Public so PersonalDynamicListQuery can run its query against the same database; every method
   * here uses it for transactions and cursors.
   */
  public final RoomDatabase __db;

  /**
   * Built once per instance, so Room can compile the INSERT once and reuse it across calls.
   */
  public final EntityInsertionAdapter<PersonalDynamic> __insertionAdapterOfPersonalDynamic;

  /**
   * Matches rows on id only, and its bind reads nothing from the entity except signature.
   */
  public final EntityDeletionOrUpdateAdapter<PersonalDynamic> __deletionAdapterOfPersonalDynamic;

  public PersonalDynamicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalDynamic = new EntityInsertionAdapter<PersonalDynamic>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a row that breaks a key or unique constraint throws instead of
        // replacing, and the transaction in insertPersonalDynamic is then rolled back. The
        // placeholder order here fixes the bind indexes below.
        return "INSERT OR ABORT INTO `personal_dynamic` (`id`,`user_id`,`dynamic_content`,`dynamic_timestamp`,`send_server`,`path_extra`,`finished`,`visibility`,`avatar`,`nickname`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PersonalDynamic entity) {
        // Fields map to columns by position. signature goes to id, content to user_id, cover to
        // dynamic_content, createTime to dynamic_timestamp, liked to send_server, location to
        // path_extra, visible to finished, and likeCount to visibility. Every read below uses the
        // same mapping.
        if (entity.signature == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.signature);
        }
        if (entity.content == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.content);
        }
        if (entity.cover == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.cover);
        }
        statement.bindLong(4, entity.createTime);
        // Booleans are stored as integers: true binds 1 and false binds 0. The reads turn any
        // nonzero value back into true.
        final int _tmp = entity.liked ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.location == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.location);
        }
        final int _tmp_1 = entity.visible ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.likeCount);
        if (entity.avatar == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.avatar);
        }
        if (entity.nickname == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.nickname);
        }
      }
    };
    this.__deletionAdapterOfPersonalDynamic = new EntityDeletionOrUpdateAdapter<PersonalDynamic>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `personal_dynamic` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PersonalDynamic entity) {
        // A null signature binds NULL. In SQL, id = NULL is never true, so handle reports 0
        // deletions.
        if (entity.signature == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.signature);
        }
      }
    };
    // The update adapter is created but not kept.
    new EntityDeletionOrUpdateAdapter<PersonalDynamic>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders: the first ten set every column in insert order, and the eleventh is
        // the WHERE key, so bind fills index 11 from signature a second time. With OR REPLACE, a
        // key conflict caused by the new id removes the conflicting row instead of failing.
        return "UPDATE OR REPLACE `personal_dynamic` SET `id` = ?,`user_id` = ?,`dynamic_content` = ?,`dynamic_timestamp` = ?,`send_server` = ?,`path_extra` = ?,`finished` = ?,`visibility` = ?,`avatar` = ?,`nickname` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PersonalDynamic entity) {
        if (entity.signature == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.signature);
        }
        if (entity.content == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.content);
        }
        if (entity.cover == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.cover);
        }
        statement.bindLong(4, entity.createTime);
        final int _tmp = entity.liked ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.location == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.location);
        }
        final int _tmp_1 = entity.visible ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.likeCount);
        if (entity.avatar == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.avatar);
        }
        if (entity.nickname == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.nickname);
        }
        if (entity.signature == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.signature);
        }
      }
    };
  }

  @Override
  public long insertPersonalDynamic(final PersonalDynamic data) {
    // Room's check that this blocking call is not made from within a suspending transaction; it
    // throws before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row. A constraint failure throws here,
      // setTransactionSuccessful is skipped, and endTransaction in finally rolls the insert back.
      long _result = __insertionAdapterOfPersonalDynamic.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure, so the transaction never stays open; it commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the given dynamic.
  @Override
  public int updatePersonalDynamic(final PersonalDynamic dynamic) {
    // Same guard and transaction pattern as insertPersonalDynamic, with the delete adapter in
    // place of the insert adapter.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the shared statement, runs it and releases it for reuse. Adds the number
      // of deleted rows, which is 0 when no row's id equals signature.
      _total += __deletionAdapterOfPersonalDynamic.handle(dynamic);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PersonalDynamic findPersonalDynamic(final String signature) {
    // Sorting newest first and then applying LIMIT 1 keeps a single row. For example, two rows
    // with send_server 0 for the same user_id, with timestamps 100 and 200, return the row at 200.
    final String _sql = "SELECT * FROM personal_dynamic WHERE send_server=? AND user_id =? ORDER BY dynamic_timestamp DESC LIMIT 1";
    // Takes a query object from Room's shared pool, sized for two arguments. It must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first argument is fixed at 0, so only rows whose send_server is 0 match. Those rows read
    // back with liked false.
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    // The caller's signature is compared with user_id, not id. A null argument binds NULL, and
    // user_id = NULL never matches, so the method then returns null.
    if (signature == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, signature);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the table's column order does not matter. A
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_content");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_timestamp");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "send_server");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "path_extra");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final PersonalDynamic _result;
      // moveToFirst is false on an empty result, which gives null rather than an empty object.
      if (_cursor.moveToFirst()) {
        _result = new PersonalDynamic();
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _result.signature = null;
        } else {
          _result.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(_cursorIndexOfCover);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLiked);
        // send_server becomes liked: 0 gives false and any other value gives true.
        _result.liked = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        // finished becomes visible by the same nonzero rule.
        _result.visible = _tmp_1 != 0;
        _result.likeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _result.nickname = null;
        } else {
          _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run whether or not reading threw. release returns the query to the pool, so
      // _statement must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CallableFlow observePersonalDynamics(final String signature) {
    // No ORDER BY or LIMIT: every row with send_server 0 for the given user_id is produced, in
    // whatever order SQLite returns them.
    final String _sql = "SELECT * FROM personal_dynamic WHERE send_server=? AND user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Same fixed 0 for send_server and the same user_id binding as findPersonalDynamic, so a null
    // argument yields an empty list.
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    if (signature == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, signature);
    }
    // The query is neither run nor released here. PersonalDynamicListQuery keeps the bound
    // statement, runs it on each call() and releases it only in finalize.
    final PersonalDynamicListQuery _query = new PersonalDynamicListQuery(this, _statement);
    // Wraps the callable in CallableFlow; this method returns without touching the database.
    return new CallableFlow<>(_query);
  }

  @Override
  public PersonalDynamic findPersonalDynamicById(final String signature) {
    // No send_server filter, unlike findPersonalDynamic: the newest row for user_id is returned
    // whatever its send_server value.
    final String _sql = "SELECT * FROM personal_dynamic WHERE user_id=? ORDER BY dynamic_timestamp DESC LIMIT 1";
    // One argument, so the pooled query is sized for one and only index 1 is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (signature == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, signature);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_content");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_timestamp");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "send_server");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "path_extra");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final PersonalDynamic _result;
      // An empty result gives null. Otherwise the first row of the sorted result is mapped exactly
      // as in findPersonalDynamic.
      if (_cursor.moveToFirst()) {
        _result = new PersonalDynamic();
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _result.signature = null;
        } else {
          _result.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(_cursorIndexOfCover);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLiked);
        _result.liked = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        _result.visible = _tmp_1 != 0;
        _result.likeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _result.nickname = null;
        } else {
          _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PersonalDynamic findPersonalDynamicByKey(final String signature) {
    // Filters on finished instead of send_server and has no ORDER BY. When several rows match, the
    // one returned is whichever SQLite yields first.
    final String _sql = "SELECT * FROM personal_dynamic WHERE finished=? AND user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // finished is fixed at 0, so only rows that read back with visible false qualify.
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    if (signature == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, signature);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_content");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_timestamp");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "send_server");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "path_extra");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final PersonalDynamic _result;
      // Only the first row is read even if more matched; the others are dropped when the cursor
      // closes.
      if (_cursor.moveToFirst()) {
        _result = new PersonalDynamic();
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _result.signature = null;
        } else {
          _result.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _result.cover = null;
        } else {
          _result.cover = _cursor.getString(_cursorIndexOfCover);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLiked);
        _result.liked = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        _result.visible = _tmp_1 != 0;
        _result.likeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _result.nickname = null;
        } else {
          _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the two-argument query to Room's pool after the cursor over it is closed.
      _statement.release();
    }
  }
}
