/*
 * Runs the statement from NotifyDaoImpl.observeBefore and turns each row, newest first as that
 * query orders them, into a StoryDraft. Every column is found by name and copied back into the
 * field the DAO binds it from, notify_uid into content and so on. The pooled statement stays bound
 * for the life of this object and goes back to Room's pool in finalize, letting the returned Maybe
 * rerun the query on every subscription.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import app.model2.StoryDraft;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class NotifyOlderQuery implements Callable {
  public final NotifyDaoImpl dao;

  public final RoomSQLiteQuery statement;

  public NotifyOlderQuery(NotifyDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = this.dao.__db.query(this.statement, null);
    try {
      final int _cursorIndexOfNotifyId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_id");
      final int _cursorIndexOfNotifyType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_type");
      final int _cursorIndexOfNotifyTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_title");
      final int _cursorIndexOfNotifyContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_content");
      final int _cursorIndexOfNotifyTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_timestamp");
      final int _cursorIndexOfNotifyRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_read");
      final int _cursorIndexOfNotifyUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_uid");
      // Sized from the cursor's count; no matching rows yields an empty list, which the Maybe
      // still emits as a value.
      final List<StoryDraft> _result = new ArrayList<StoryDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StoryDraft _item;
        _item = new StoryDraft();
        if (_cursor.isNull(_cursorIndexOfNotifyId)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfNotifyId);
        }
        // notify_type is read as an int into pageCount, matching the bindLong the DAO writes it
        // with.
        _item.pageCount = _cursor.getInt(_cursorIndexOfNotifyType);
        if (_cursor.isNull(_cursorIndexOfNotifyTitle)) {
          _item.author = null;
        } else {
          _item.author = _cursor.getString(_cursorIndexOfNotifyTitle);
        }
        if (_cursor.isNull(_cursorIndexOfNotifyContent)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfNotifyContent);
        }
        _item.timestamp = _cursor.getLong(_cursorIndexOfNotifyTimestamp);
        final boolean _tmpPublished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifyRead);
        // Any nonzero notify_read value becomes published = true.
        _tmpPublished = _tmp != 0;
        _item.published = _tmpPublished;
        // A NULL notify_uid leaves content null rather than an empty string.
        if (_cursor.isNull(_cursorIndexOfNotifyUid)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfNotifyUid);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    statement.release();
  }
}
