/*
 * Room migration from version 12 to 13 that adds an email_uid TEXT column to app_email and then
 * fills it for rows already stored.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.zenmelin.oao.manager.UserSession;

public final class AddEmailUidColumn extends Migration {
    public AddEmailUidColumn() {
        super(12, 13);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            db.execSQL("ALTER TABLE app_email ADD COLUMN email_uid TEXT " );
            // Every existing row gets the current session's user id, passed as a bound argument
            // rather than spliced into the SQL.
            db.execSQL("UPDATE app_email SET email_uid=?", new Object[]{UserSession.getInstance().getUserId()});
        }
    }
}
