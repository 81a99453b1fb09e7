/*
 * Stores custom emoji rows in the custom_emoji table through Room. The constructor builds two
 * reusable adapters on the shared database: one writes all eight columns with INSERT OR REPLACE,
 * and the other deletes by image uri. Each write method runs its adapter inside one transaction,
 * so a batch commits or rolls back as a whole. The two read methods bind a pooled query, walk the
 * cursor into new CustomEmoji objects and release the query afterwards.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.zenmelin.oao.manager.db.pojo.CustomEmoji;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomEmojiDaoImpl implements CustomEmojiDao {
  // Database shared by both adapters and both queries; every method here goes through it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CustomEmoji> __insertionAdapterOfCustomEmoji;

  public final EntityDeletionOrUpdateAdapter<CustomEmoji> __deletionAdapterOfCustomEmoji;

  public CustomEmojiDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its statement from createQuery and calls bind once per entity, so
    // placeholder positions 1 to 8 must stay in the same order as the column list.
    this.__insertionAdapterOfCustomEmoji = new EntityInsertionAdapter<CustomEmoji>(__db) {
      @Override
      public String createQuery() {
        // If a row clashes on a unique or primary key, SQLite deletes the old row and inserts this
        // one, so inserting an emoji again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `custom_emoji` (`emoji_local_path`,`emoji_image_uri`,`emoji_thumbnail`,`emoji_name`,`emoji_extra`,`emoji_timestamp`,`emoji_index`,`emoji_type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomEmoji value) {
        // Nullable text fields bind SQL NULL rather than a string, so a null Java field reads back
        // as null in the getters below.
        if (value.localPath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.localPath);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.imageUrl);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.thumbnail);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.extra == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.extra);
        }
        // The three numeric fields bind directly with no null case; positions 6, 7 and 8 match
        // emoji_timestamp, emoji_index and emoji_type.
        stmt.bindLong(6, value.timestamp);
        stmt.bindLong(7, value.index);
        stmt.bindLong(8, value.emojiType);
      }
    };
    // Deletion matches on emoji_image_uri alone, so one entity removes every row that shares its
    // uri, whatever its other fields hold.
    this.__deletionAdapterOfCustomEmoji = new EntityDeletionOrUpdateAdapter<CustomEmoji>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `custom_emoji` WHERE `emoji_image_uri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomEmoji value) {
        // A null imageUrl binds NULL, and since = NULL is never true in SQL, that entity deletes
        // nothing.
        if (value.imageUrl == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.imageUrl);
        }
      }
    };
  }

  @Override
  public List<Long> insertEmojis(final List<CustomEmoji> emojis) {
    // Room check that the call is not made inside a coroutine-based transaction, run before a
    // blocking one is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order; if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      final List<Long> _result = __insertionAdapterOfCustomEmoji.insertAndReturnIdsList(emojis);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmojis(final List<CustomEmoji> emojis) {
    // Sum of rows deleted across the batch, which can differ from the list size: if two emojis
    // share a uri that three rows hold, the first delete removes 3 rows and the second 0, so the
    // result is 3.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfCustomEmoji.handleMultiple(emojis);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<CustomEmoji> getEmojisByType(final int type) {
    // Newest first: rows with timestamps 300, 100 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM custom_emoji WHERE emoji_type=? ORDER BY emoji_timestamp DESC";
    // Acquires a pooled query with one bind slot; the finally block below releases it so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_local_path");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_image_uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_thumbnail");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_extra");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_timestamp");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_index");
      final int _cursorIndexOfEmojiType = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_type");
      // Presized to the row count; no matching rows give an empty list, not null.
      final ArrayList<CustomEmoji> _result = new ArrayList<CustomEmoji>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEmoji _item;
        _item = new CustomEmoji();
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _item.localPath = null;
        } else {
          _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _item.extra = null;
        } else {
          _item.extra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        _item.emojiType = _cursor.getInt(_cursorIndexOfEmojiType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<CustomEmoji> getEmojisByUri(final String uri) {
    // The type is fixed at 1 in the SQL, so only the uri is bound and rows of any other type never
    // match.
    final String _sql = "SELECT * FROM custom_emoji WHERE emoji_image_uri=? AND emoji_type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uri);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_local_path");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_image_uri");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_thumbnail");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_extra");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_timestamp");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_index");
      final int _cursorIndexOfEmojiType = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_type");
      // Builds each row the same way as getEmojisByType, but with no ORDER BY, so row order is
      // whatever SQLite returns.
      final ArrayList<CustomEmoji> _result = new ArrayList<CustomEmoji>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEmoji _item;
        _item = new CustomEmoji();
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _item.localPath = null;
        } else {
          _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _item.extra = null;
        } else {
          _item.extra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        _item.emojiType = _cursor.getInt(_cursorIndexOfEmojiType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
