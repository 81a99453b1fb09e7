/*
 * Room migration from version 7 to 8 that adds two nullable INTEGER columns, low_level and
 * high_level, to room_lock_list.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddRoomLockLevelColumns extends Migration {
    public AddRoomLockLevelColumns() {
        super(7, 8);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // SQLite's ADD COLUMN takes one column per statement, so each column gets its own
            // ALTER.
            db.execSQL("ALTER TABLE room_lock_list ADD COLUMN low_level INTEGER " );
            db.execSQL("ALTER TABLE room_lock_list ADD COLUMN high_level INTEGER " );
        }
    }
}
