/*
 * Runs a prepared friend query when called and turns each cursor row into a FriendModel, returning
 * them as a list. Columns are found by name, so the SELECT * result works whatever the table's
 * column order. It owns the pooled statement and returns it to Room's pool only when finalized.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import com.zenmelin.oao.manager.db.pojo.FriendModel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FriendEachQuery implements Callable {
  public final FriendDaoImpl dao;

  public final RoomSQLiteQuery statement;

  public FriendEachQuery(FriendDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = this.dao.__db.query(this.statement, null);
    try {
      // Each lookup throws if its column is missing, before any row is read.
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfNote = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfEach = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isEach");
      final int _cursorIndexOfScType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scType");
      // Presized to the row count; an empty result gives an empty list, not null.
      final List<FriendModel> _result = new ArrayList<FriendModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FriendModel _item;
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item = new FriendModel();
        _item.setUid(_tmpUid);
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _item.setNickname(null);
        } else {
          _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.setNote(null);
        } else {
          _item.setNote(_cursor.getString(_cursorIndexOfNote));
        }
        final boolean _tmpEach;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEach);
        // Any nonzero stored value counts as true, so 2 reads as true just like 1.
        _tmpEach = _tmp != 0;
        _item.setEach(_tmpEach);
        _item.setScType(_cursor.getInt(_cursorIndexOfScType));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so a failed row conversion does not leave the cursor open.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    statement.release();
  }
}
