/*
 * Room migration from version 14 to 15 that creates prop_resource, keyed by a text id, with text
 * columns and an integer verId that defaults to 0.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreatePropResourceTable extends Migration {
    public CreatePropResourceTable() {
        super(14, 15);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // Later steps in this package add isVip and vipLevel (17 to 18) and loveLevel (18 to
            // 19). The 19 to 20 step then drops this table.
            db.execSQL("CREATE TABLE IF NOT EXISTS `prop_resource` (" +
                "`id` TEXT NOT NULL, " +
                    "`aosFile` TEXT ,"+
                    "`desc` TEXT,"+
                    "`extra` TEXT,"+
                    "`resource_json` TEXT,"+
                    "`iosFile` TEXT,"+
                    "`name` TEXT,"+
                    "`type` TEXT, "+
                    "`verId` INTEGER NOT NULL DEFAULT 0, "+
                    "PRIMARY KEY (`id`)" +
                ")");
        }
    }
}
