/*
 * Room migration from version 10 to 11 that creates custom_emoji, keyed by emoji_image_uri rather
 * than by a separate id column.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateCustomEmojiTable extends Migration {
    public CreateCustomEmojiTable() {
        super(10, 11);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // The three integer columns default to 0, and emoji_image_uri is the only NOT NULL
            // text column. A second row with the same URI conflicts on the primary key.
            db.execSQL("CREATE TABLE IF NOT EXISTS `custom_emoji` (" +
                "`emoji_local_path` TEXT , " +
                "`emoji_image_uri` TEXT NOT NULL," +
                "`emoji_thumbnail` TEXT ," +
                "`emoji_name` TEXT ," +
                "`emoji_extra` TEXT, " +
                "`emoji_timestamp` INTEGER NOT NULL DEFAULT 0," +
                "`emoji_index` INTEGER NOT NULL DEFAULT 0," +
                "`emoji_type` INTEGER NOT NULL DEFAULT 0," +
                "PRIMARY KEY (`emoji_image_uri`)" +
                ")");
        }
    }
}
