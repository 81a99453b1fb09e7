/*
 * Maps AppEmail objects to the app_email table through Room. The constructor builds three adapters
 * on the shared database: a full-row INSERT OR REPLACE, a delete by email_id and an UPDATE OR
 * REPLACE keyed on email_id. Write methods run their adapter inside one transaction and return
 * nothing or the summed row count. Read methods only bind a pooled query and hand it to a Callable
 * wrapped in CallableFlow; the query runs, and the statement is released, in that Callable rather
 * than here.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.ArrayList;
import java.util.List;

import flow.CallableFlow;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmailDaoImpl implements EmailDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AppEmail> __insertionAdapterOfAppEmail;

  public final EntityDeletionOrUpdateAdapter<AppEmail> __deletionAdapterOfAppEmail;

  public final EntityDeletionOrUpdateAdapter<AppEmail> __updateAdapterOfAppEmail;

  public EmailDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Positions 1 to 12 follow the column list in createQuery; changing one side without the other
    // would store values in the wrong columns.
    this.__insertionAdapterOfAppEmail = new EntityInsertionAdapter<AppEmail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_email` (`email_id`,`email_type`,`email_title`,`email_content`,`email_timestamp`,`email_expired`,`email_delete_type`,`email_read`,`email_received`,`email_attach_items`,`email_extra`,`email_uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEmail value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.type);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.timestamp);
        stmt.bindLong(6, value.expired);
        stmt.bindLong(7, value.deleteType);
        final int _tmp;
        // Booleans are stored as 1 or 0; the Callables read any nonzero value back as true.
        _tmp = value.read ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.received ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.attachItems == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.attachItems);
        }
        if (value.extra == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.extra);
        }
        if (value.uid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uid);
        }
      }
    };
    this.__deletionAdapterOfAppEmail = new EntityDeletionOrUpdateAdapter<AppEmail>(__db) {
      @Override
      public String createQuery() {
        // Only email_id identifies the row to delete; the other fields of the passed entity are
        // ignored.
        return "DELETE FROM `app_email` WHERE `email_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEmail value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfAppEmail = new EntityDeletionOrUpdateAdapter<AppEmail>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites all twelve columns, including email_id, and the WHERE clause finds
        // the row by its id; OR REPLACE lets SQLite drop a row whose unique key would clash with
        // the new values instead of aborting.
        return "UPDATE OR REPLACE `app_email` SET `email_id` = ?,`email_type` = ?,`email_title` = ?,`email_content` = ?,`email_timestamp` = ?,`email_expired` = ?,`email_delete_type` = ?,`email_read` = ?,`email_received` = ?,`email_attach_items` = ?,`email_extra` = ?,`email_uid` = ? WHERE `email_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEmail value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.type);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.timestamp);
        stmt.bindLong(6, value.expired);
        stmt.bindLong(7, value.deleteType);
        final int _tmp;
        _tmp = value.read ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.received ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.attachItems == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.attachItems);
        }
        if (value.extra == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.extra);
        }
        if (value.uid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uid);
        }
        // Placeholder 13 is the WHERE key, bound to the same id as position 1, so the row keeps
        // its id; a null id matches no row.
        if (value.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.id);
        }
      }
    };
  }

  @Override
  public void insertEmails(final ArrayList<AppEmail> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts without collecting row ids; one failure rolls back the whole batch because
      // setTransactionSuccessful is never reached.
      __insertionAdapterOfAppEmail.insert(emails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmails(final List<AppEmail> gems) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sum of rows deleted; an email absent from the table adds 0, so the result can be smaller
      // than the list.
      _total +=__deletionAdapterOfAppEmail.handleMultiple(gems);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEmails(final AppEmail... emails) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same update adapter as updateEmailList but takes varargs; each email adds the
      // number of rows it changed.
      _total +=__updateAdapterOfAppEmail.handleMultiple(emails);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEmailList(final ArrayList<AppEmail> gems) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAppEmail.handleMultiple(gems);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CallableFlow<List<AppEmail>> getEmails(final long timestamp, final String uid) {
    // Keeps emails whose expiry is at or after the given timestamp: with timestamp 1000, expired
    // values 1000 and 1500 match and 999 does not.
    final String _sql = "SELECT * FROM app_email WHERE email_expired >=? AND email_uid=? ORDER BY email_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    // A null uid binds NULL, and email_uid = NULL is never true in SQL, so the result is empty.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The statement is bound now but runs only when the Callable runs; ownership passes to the
    // Callable, so it is not released here.
    return new CallableFlow<>(new ExpiredEmailsCallable(this,_statement));
  }

  @Override
  public CallableFlow<List<AppEmail>> getLatestEmail(final String uid) {
    // LIMIT 1 with a descending timestamp yields a list of zero or one email, the newest for that
    // uid.
    final String _sql = "SELECT * FROM app_email WHERE email_uid=? ORDER BY email_timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return new CallableFlow<>(new LatestEmailCallable(this,_statement));
  }

  @Override
  public CallableFlow<Integer> getUnreadCount(final long timestamp, final String uid) {
    // count(*) yields one row, so LIMIT 60 bounds the rows returned, not the counted value; the
    // placeholders take uid first and timestamp second, so the bind order differs from getEmails.
    final String _sql = "SELECT count(*) FROM app_email WHERE email_uid=? AND email_read=0 AND email_expired >=? LIMIT 60";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    return new CallableFlow<>(new UnreadEmailCountCallable(this,_statement));
  }
}
