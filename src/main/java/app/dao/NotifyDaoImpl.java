/*
 * Maps StoryDraft objects onto rows of the island_notify table through Room. The pairing is fixed:
 * title to notify_id, pageCount to notify_type, author to notify_title, summary to notify_content,
 * timestamp to notify_timestamp, published to notify_read and content to notify_uid, and every
 * adapter and both query callables keep it. Each write runs in its own transaction, while the two
 * reads return a Maybe that executes its query when subscribed.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.model2.StoryDraft;
import java.util.List;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Maybe;

public final class NotifyDaoImpl implements NotifyDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertAdapterOfStoryDraft;

  public final EntityDeletionOrUpdateAdapter __deleteAdapterOfStoryDraft;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfStoryDraft;

  public NotifyDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfStoryDraft = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object o) {
        final StoryDraft entity = (StoryDraft) o;
        if (entity.title == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.title);
        }
        statement.bindLong(2, entity.pageCount);
        if (entity.author == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.author);
        }
        if (entity.summary == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.summary);
        }
        statement.bindLong(5, entity.timestamp);
        // published is stored in notify_read as 1 or 0.
        final int _tmp = entity.published ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.content == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.content);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `island_notify` (`notify_id`,`notify_type`,`notify_title`,`notify_content`,`notify_timestamp`,`notify_read`,`notify_uid`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Deletes match on notify_id alone, so only title is bound; a null title binds NULL, which
    // equals nothing, so that draft deletes no row.
    this.__deleteAdapterOfStoryDraft = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object o) {
        final StoryDraft entity = (StoryDraft) o;
        if (entity.title == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.title);
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `island_notify` WHERE `notify_id` = ?";
      }
    };
    this.__updateAdapterOfStoryDraft = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object o) {
        final StoryDraft entity = (StoryDraft) o;
        if (entity.title == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.title);
        }
        statement.bindLong(2, entity.pageCount);
        if (entity.author == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.author);
        }
        if (entity.summary == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.summary);
        }
        statement.bindLong(5, entity.timestamp);
        final int _tmp = entity.published ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.content == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.content);
        }
        // The eighth placeholder is the WHERE key, taken from title again, so the update targets
        // the row whose notify_id equals the title and leaves that id unchanged.
        if (entity.title == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.title);
        }
      }

      // UPDATE OR REPLACE lets a constraint clash during the update replace the conflicting row
      // instead of aborting.
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `island_notify` SET `notify_id` = ?,`notify_type` = ?,`notify_title` = ?,`notify_content` = ?,`notify_timestamp` = ?,`notify_read` = ?,`notify_uid` = ? WHERE `notify_id` = ?";
      }
    };
  }

  /**
   * One transaction covers the list; ids come back in list order, and any failure rolls back every
   * insert.
   */
  @Override
  public long[] insertNotifies(final List<StoryDraft> draftList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertAdapterOfStoryDraft.insertAndReturnIdsArray(draftList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNotifies(final List<StoryDraft> draftList) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple sums rows changed over the list; a draft with no matching row adds 0, so
      // three drafts with one unknown give 2.
      _total +=__updateAdapterOfStoryDraft.handleMultiple(draftList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns total rows removed; the batch commits or rolls back together.
   */
  @Override
  public int deleteNotifies(final List<StoryDraft> draftList) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deleteAdapterOfStoryDraft.handleMultiple(draftList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe observeSince(final long timestamp, final String uid) {
    // The bound here is inclusive and observeBefore's is strict, so one timestamp splits rows
    // without overlap: with rows at 100, 200 and 300 and timestamp 200, this returns 300 then 200
    // and observeBefore returns only 100.
    final String _sql = "SELECT * FROM island_notify WHERE notify_timestamp >=? AND notify_uid=? ORDER BY notify_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Maybe.fromCallable runs the query on each subscription; the list is never null, so the Maybe
    // succeeds, possibly with an empty list, or fails with the query's error.
    return Maybe.fromCallable(new NotifyNewerQuery(this, _statement));
  }

  @Override
  public Maybe observeBefore(final long timestamp, final String uid) {
    final String _sql = "SELECT * FROM island_notify WHERE notify_timestamp < ? AND notify_uid=? ORDER BY notify_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return Maybe.fromCallable(new NotifyOlderQuery(this, _statement));
  }
}
