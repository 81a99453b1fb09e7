/*
 * Room migration from version 9 to 10 that creates song_history, one row per song_id, with song
 * text, path and source columns plus integer timestamp, list, duration and type columns.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateSongHistoryTable extends Migration {
    public CreateSongHistoryTable() {
        super(9, 10);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // list_type defaults to 1, while timestamp, duration and song_type default to 0. A row
            // inserted with only song_id therefore reads list_type 1 and 0 for the rest.
            db.execSQL("CREATE TABLE IF NOT EXISTS `song_history` (" +
                "`song_id` TEXT NOT NULL, " +
                "`song_name` TEXT ," +
                "`singer_name` TEXT," +
                "`uploader_name` TEXT," +
                "`song_path` TEXT," +
                "`lrc_path` TEXT , " +
                "`timestamp` INTEGER NOT NULL DEFAULT 0, " +
                "`list_type` INTEGER NOT NULL DEFAULT 1, " +
                "`source_id` TEXT, " +
                "`duration` INTEGER NOT NULL DEFAULT 0," +
                "`song_type` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY (`song_id`)" +
                ")");
        }
    }
}
