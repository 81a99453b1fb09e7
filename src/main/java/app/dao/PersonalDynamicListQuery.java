/*
 * Runs a bound personal_dynamic query and turns every result row into a PersonalDynamic, using the
 * same column-to-field mapping as PersonalDynamicDaoImpl. It reads through the DAO's public __db
 * field. It keeps the RoomSQLiteQuery it was given, so each call() re-runs the same bound
 * arguments on a fresh cursor. The query goes back to Room's pool only in finalize, never after a
 * call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PersonalDynamicListQuery implements Callable<List<PersonalDynamic>> {
  /**
   * Only its __db field is read, to run the query.
   */
  public final PersonalDynamicDaoImpl dao;

  /**
   * Bound by the caller before construction; this object keeps it across calls and releases it
   * once.
   */
  public final RoomSQLiteQuery _statement;

  public PersonalDynamicListQuery(final PersonalDynamicDaoImpl dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public List<PersonalDynamic> call() throws Exception {
    // Each call opens its own cursor, so repeated calls see the table's contents at that moment.
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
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
      // Sized to the row count, so the list does not grow while filling. An empty result gives an
      // empty list, never null.
      final List<PersonalDynamic> _result = new ArrayList<PersonalDynamic>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits each row once, the first
      // included.
      while (_cursor.moveToNext()) {
        final PersonalDynamic _item;
        _item = new PersonalDynamic();
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.signature = null;
        } else {
          _item.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _item.cover = null;
        } else {
          _item.cover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLiked);
        // send_server 0 gives liked false and any other value gives true; finished turns into
        // visible below by the same rule.
        _item.liked = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        _item.visible = _tmp_1 != 0;
        _item.likeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item.avatar = null;
        } else {
          _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _item.nickname = null;
        } else {
          _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed; the statement stays bound for the next call().
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    // Returns the statement to Room's pool when this object is collected; no call() can run after
    // that.
    _statement.release();
  }
}
