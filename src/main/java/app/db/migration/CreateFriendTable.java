/*
 * Room migration from version 16 to 17 that creates the friend table, with one row per uid.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateFriendTable extends Migration {
    public CreateFriendTable() {
        super(16, 17);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // isEach and scType are NOT NULL with no default, so inserts must give both. nickname
            // and note may be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `friend` (" +
                "`uid` TEXT NOT NULL, " +
                    "`nickname` TEXT ,"+
                    "`note` TEXT,"+
                    "`isEach` INTEGER NOT NULL,"+
                    "`scType` INTEGER NOT NULL, "+
                    "PRIMARY KEY (`uid`)" +
                ")");
        }
    }
}
