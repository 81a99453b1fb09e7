/*
 * Room migration from version 15 to 16 that creates island_notify, keyed by the text notify_id.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateIslandNotifyTable extends Migration {
    public CreateIslandNotifyTable() {
        super(15, 16);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // notify_type, notify_timestamp and notify_read default to 0, so a row needs only
            // notify_id. For example, notify_read starts at 0 unless the insert sets it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `island_notify` (" +
                "`notify_id` TEXT NOT NULL, " +
                "`notify_type` INTEGER NOT NULL DEFAULT 0,"+
                "`notify_title` TEXT ,"+
                "`notify_content` TEXT , "+
                "`notify_timestamp` INTEGER NOT NULL DEFAULT 0,"+
                "`notify_read` INTEGER NOT NULL DEFAULT 0,"+
                "`notify_uid` TEXT ,"+
                "PRIMARY KEY (`notify_id`)" +
                ")");
        }
    }
}
