/*
 * Room migration from version 17 to 18 that adds isVip and vipLevel integer columns to both
 * prop_resource and app_user_cell_email.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddVipColumns extends Migration {
    public AddVipColumns() {
        super(17, 18);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (db.isOpen()) {
            // There are four single-column ALTERs. NOT NULL with DEFAULT 0 gives every existing
            // row 0 in each new column, and later inserts may omit them.
            db.execSQL("ALTER TABLE prop_resource ADD COLUMN isVip INTEGER NOT NUll DEFAULT 0" );
            db.execSQL("ALTER TABLE prop_resource ADD COLUMN vipLevel INTEGER NOT NUll DEFAULT 0" );
            db.execSQL("ALTER TABLE app_user_cell_email ADD COLUMN isVip INTEGER NOT NUll DEFAULT 0" );
            db.execSQL("ALTER TABLE app_user_cell_email ADD COLUMN vipLevel INTEGER NOT NUll DEFAULT 0" );
        }
    }
}
