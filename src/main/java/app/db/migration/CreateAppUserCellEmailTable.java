/*
 * Room migration from version 4 to 5 that creates app_user_cell_email, one row per user_id, with
 * nickname, avatar, head wear and bubble text columns and an integer family_rank.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateAppUserCellEmailTable extends Migration {
    public CreateAppUserCellEmailTable() {
        super(4, 5);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // Only user_id and family_rank are NOT NULL, and family_rank has no default, so an
            // insert that leaves it out fails.
            db.execSQL("CREATE TABLE IF NOT EXISTS `app_user_cell_email` (" +
                "`user_id` TEXT NOT NULL, " +
                "`user_nickname` TEXT ," +
                "`user_avatar` TEXT," +
                "`user_head_wear` TEXT, " +
                "`user_bubble` TEXT, " +
                "`family_rank` INTEGER NOT NULL, " +
                "PRIMARY KEY(`user_id`)" +
                ")");
        }
    }
}
