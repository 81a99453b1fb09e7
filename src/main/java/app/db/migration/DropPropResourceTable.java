/*
 * Room migration from version 19 to 20 that drops prop_resource and its rows, including the
 * columns added in steps 17 to 19.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DropPropResourceTable extends Migration {
    public DropPropResourceTable() {
        super(19, 20);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            db.execSQL("DROP TABLE prop_resource" );
        }
    }
}
