/*
 * Room migration from version 18 to 19 that adds loveLevel to prop_resource. SQLite needs the
 * DEFAULT 0 for a NOT NULL added column, so existing rows read 0.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddLoveLevelColumn extends Migration {
    public AddLoveLevelColumn() {
        super(18, 19);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            db.execSQL("ALTER TABLE prop_resource ADD COLUMN loveLevel INTEGER NOT NUll DEFAULT 0" );
        }
    }
}
