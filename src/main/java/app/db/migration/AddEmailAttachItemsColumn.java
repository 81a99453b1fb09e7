/*
 * Room migration from schema version 11 to 12 that adds a nullable TEXT column,
 * email_attach_items, to app_email.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddEmailAttachItemsColumn extends Migration {
    public AddEmailAttachItemsColumn() {
        super(11, 12);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // The statement runs only while the database reports open; otherwise migrate returns and
        // the schema is left as it was.
        if (db.isOpen()) {
            db.execSQL("ALTER TABLE app_email ADD COLUMN email_attach_items TEXT " );
        }
    }
}
