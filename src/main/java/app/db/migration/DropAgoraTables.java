/*
 * Room migration from version 3 to 4 that removes agora_message, agora_black and
 * agora_conversation, along with their rows.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DropAgoraTables extends Migration {
    public DropAgoraTables() {
        super(3, 4);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // DROP TABLE here has no IF EXISTS, so execSQL throws if any of the three tables is
            // absent.
            db.execSQL("DROP TABLE agora_message");
            db.execSQL("DROP TABLE agora_black");
            db.execSQL("DROP TABLE agora_conversation");
        }
    }
}
