/*
 * Room migration from version 2 to 3 that creates room_lock_list, keyed by lock_id, with integer
 * type and status columns and text message, time and repeat columns.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateRoomLockListTable extends Migration {
    public CreateRoomLockListTable() {
        super(2, 3);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // The start time, end time and repeat values are stored as TEXT. The 7 to 8 migration
            // adds low_level and high_level to this table.
            db.execSQL("CREATE TABLE IF NOT EXISTS `room_lock_list` (" +
                "`lock_id` TEXT NOT NULL, " +
                "`lock_game_type` INTEGER NOT NULL," +
                "`lock_num_type` INTEGER NOT NULL," +
                "`lock_status` INTEGER NOT NULL, " +
                "`lock_open_msg` TEXT, " +
                "`lock_start_time` TEXT," +
                "`lock_end_time` TEXT, " +
                "`lock_repeat` TEXT, " +
                "PRIMARY KEY(`lock_id`)" +
                ")");
        }
    }
}
