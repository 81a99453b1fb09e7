package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dbutil.DbUtil;

/**
 * Runs its bound statement on every call() and maps each row to an AppEmail. The statement is
 * released only when this object is finalized, so repeated calls reuse it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpiredEmailsCallable implements Callable<List<AppEmail>> {
  public final RoomSQLiteQuery _statement;

  public final EmailDaoImpl dao;

  public ExpiredEmailsCallable(EmailDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  public List<AppEmail> call() throws Exception {
    // Column indexes are resolved by name, so SELECT * order is irrelevant. A missing column
    // throws.
    final Cursor _cursor = DbUtil.query(dao.__db, _statement);
    try {
      final int _cursorIndexOfId = DbUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfType = DbUtil.getColumnIndexOrThrow(_cursor, "email_type");
      final int _cursorIndexOfTitle = DbUtil.getColumnIndexOrThrow(_cursor, "email_title");
      final int _cursorIndexOfContent = DbUtil.getColumnIndexOrThrow(_cursor, "email_content");
      final int _cursorIndexOfTimestamp = DbUtil.getColumnIndexOrThrow(_cursor, "email_timestamp");
      final int _cursorIndexOfExpired = DbUtil.getColumnIndexOrThrow(_cursor, "email_expired");
      final int _cursorIndexOfDeleteType = DbUtil.getColumnIndexOrThrow(_cursor, "email_delete_type");
      final int _cursorIndexOfRead = DbUtil.getColumnIndexOrThrow(_cursor, "email_read");
      final int _cursorIndexOfReceived = DbUtil.getColumnIndexOrThrow(_cursor, "email_received");
      final int _cursorIndexOfAttachItems = DbUtil.getColumnIndexOrThrow(_cursor, "email_attach_items");
      final int _cursorIndexOfExtra = DbUtil.getColumnIndexOrThrow(_cursor, "email_extra");
      final int _cursorIndexOfUid = DbUtil.getColumnIndexOrThrow(_cursor, "email_uid");
      // Presized from the cursor row count. No rows gives an empty list, not null.
      final List<AppEmail> _result = new ArrayList<AppEmail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppEmail _item;
        _item = new AppEmail();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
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
        // Any nonzero stored value becomes true. Inserts write 1 or 0.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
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
      // Always closed, even when mapping a row throws. The statement stays held for the next call.
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    _statement.release();
  }
}
