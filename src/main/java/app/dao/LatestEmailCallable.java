/*
 * Turns the latest-email query into a reusable Callable that yields AppEmail objects.
 * EmailDaoImpl.getLatestEmail builds and binds the statement, then hands it over along with
 * itself. Each call reads through the dao's database, builds one AppEmail per row and closes its
 * cursor. With that LIMIT 1 statement the list holds at most one email, and the pooled statement
 * outlives single calls until finalize releases it.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LatestEmailCallable implements Callable<List<AppEmail>> {
  // Statement bound by the dao, kept for every call and released only by finalize.
  public final RoomSQLiteQuery _statement;

  // Supplies the database through its __db field.
  public final EmailDaoImpl dao;

  public LatestEmailCallable(EmailDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  public List<AppEmail> call() throws Exception {
    // The false flag skips copying the cursor, and the null leaves the query without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "email_type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "email_title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "email_content");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "email_timestamp");
      final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "email_expired");
      final int _cursorIndexOfDeleteType = CursorUtil.getColumnIndexOrThrow(_cursor, "email_delete_type");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "email_read");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "email_received");
      final int _cursorIndexOfAttachItems = CursorUtil.getColumnIndexOrThrow(_cursor, "email_attach_items");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "email_extra");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "email_uid");
      // Zero rows, such as for a uid with no mail, give an empty list rather than null.
      final List<AppEmail> _result = new ArrayList<AppEmail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppEmail _item;
        _item = new AppEmail();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          // SQL NULL text stays null on the object; the int and long columns are read without a
          // null check.
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.expired = _cursor.getLong(_cursorIndexOfExpired);
        _item.deleteType = _cursor.getInt(_cursorIndexOfDeleteType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // email_read is written as 0 or 1 by the adapters; any nonzero value reads as true.
        _item.read = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReceived);
        _item.received = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfAttachItems)) {
          _item.attachItems = null;
        } else {
          _item.attachItems = _cursor.getString(_cursorIndexOfAttachItems);
        }
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _item.extra = null;
        } else {
          _item.extra = _cursor.getString(_cursorIndexOfExtra);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping throws, but the statement is kept for later calls.
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    _statement.release();
  }
}
