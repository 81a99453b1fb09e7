/*
 * Room migration from version 6 to 7 that creates personal_dynamic, keyed by a text id, with user,
 * content and path text columns and three integer columns.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreatePersonalDynamicTable extends Migration {
    public CreatePersonalDynamicTable() {
        super(6, 7);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // dynamic_timestamp defaults to 0, but send_server and finished have no default and
            // must be supplied. The 13 to 14 migration later adds visibility.
            db.execSQL("CREATE TABLE IF NOT EXISTS `personal_dynamic` (" +
                "`id` TEXT NOT NULL, "+
                "`user_id` TEXT ," +
                "`dynamic_content` TEXT," +
                "`path_extra` TEXT," +
                "`avatar` TEXT," +
                "`nickname` TEXT, "+
                "`dynamic_timestamp` INTEGER NOT NULL DEFAULT 0, "+
                "`send_server` INTEGER NOT NULL," +
                "`finished` INTEGER NOT NULL, " +
                "PRIMARY KEY (`id`)" +
                ")");
        }
    }
}
