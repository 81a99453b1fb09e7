/*
 * Runs the bound unread-count query from EmailDaoImpl.getUnreadCount and returns the single count
 * as an Integer, closing its cursor on each call and releasing the statement in finalize.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnreadEmailCountCallable implements Callable<Integer> {
  public final RoomSQLiteQuery _statement;

  public final EmailDaoImpl dao;

  public UnreadEmailCountCallable(EmailDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  public Integer call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      final Integer _result;
      // A count query returns one row, so column 0 is read from the first row; no row or a NULL
      // value yields null instead of 0.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    _statement.release();
  }
}
