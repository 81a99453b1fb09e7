/*
 * Runs the search statement built by FriendDaoImpl.getFriend and converts each row into a
 * FriendModel. Unlike FriendEachQuery it reads columns by fixed position, 0 to 4 for uid,
 * nickname, note, isEach and scType, matching that query's SELECT list.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import com.zenmelin.oao.manager.db.pojo.FriendModel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FriendSearchQuery implements Callable {
  public final FriendDaoImpl dao;

  public final RoomSQLiteQuery statement;

  public FriendSearchQuery(FriendDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = this.dao.__db.query(this.statement, null);
    try {
      final List<FriendModel> _result = new ArrayList<FriendModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FriendModel _item;
        final String _tmpUid;
        if (_cursor.isNull(0)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(0);
        }
        _item = new FriendModel();
        _item.setUid(_tmpUid);
        if (_cursor.isNull(1)) {
          _item.setNickname(null);
        } else {
          _item.setNickname(_cursor.getString(1));
        }
        if (_cursor.isNull(2)) {
          _item.setNote(null);
        } else {
          _item.setNote(_cursor.getString(2));
        }
        final boolean _tmpEach;
        final int _tmp;
        _tmp = _cursor.getInt(3);
        _tmpEach = _tmp != 0;
        _item.setEach(_tmpEach);
        // This scType is the rank computed by the query's CASE, 1 for an exact match and 2 for a
        // substring match, not the stored column.
        _item.setScType(_cursor.getInt(4));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // Keeping the statement until finalization lets call() run again on the same bound arguments.
    statement.release();
  }
}
