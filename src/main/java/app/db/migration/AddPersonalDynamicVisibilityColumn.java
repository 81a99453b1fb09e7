/*
 * Room migration from version 13 to 14 that adds an integer visibility column to personal_dynamic,
 * with every existing row set to the default 0.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddPersonalDynamicVisibilityColumn extends Migration {
    public AddPersonalDynamicVisibilityColumn() {
        super(13, 14);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            db.execSQL("ALTER TABLE personal_dynamic ADD COLUMN visibility INTEGER  NOT NULL DEFAULT 0 " );
        }
    }
}
