/*
 * Opens the npth_log.db SQLite file at schema version 1. When the file is first created, it builds
 * one table from a new b_2 instance: an autoincrement _id column followed by one column per entry
 * of the map from b().
 */
package app.solbevik.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.apm.lite.c_2;

import java.util.HashMap;

import b3.b_2;

public final class LogDatabaseHelper extends SQLiteOpenHelper {
    public LogDatabaseHelper(Context context) {
        super(context, "npth_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        b_2 store = new b_2();
        try {
            StringBuilder builder = new StringBuilder();
            // If b() holds col mapped to TEXT, the statement becomes CREATE TABLE <a_5> (_id
            // INTEGER PRIMARY KEY AUTOINCREMENT, col TEXT). The column order follows HashMap
            // iteration order, not insertion order.
            builder.append("CREATE TABLE ").append(store.a_5).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");

            HashMap<String, String> fields = store.b();
            for (String name : fields.keySet()) {
                builder.append(name).append(" ").append(fields.get(name)).append(",");
            }
            // drop the trailing comma
            builder.delete(builder.length() - 1, builder.length());
            builder.append(")");
            db.execSQL(builder.toString());
        } catch (Throwable e) {
            c_2.a();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
