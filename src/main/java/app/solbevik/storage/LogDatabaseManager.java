/*
 * Process-wide holder for the log database. getInstance lazily creates one shared manager, and
 * init opens a writable database through LogDatabaseHelper and creates a fresh b_2.
 */
package app.solbevik.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import b3.b_2;
import kk.c0_2;

public final class LogDatabaseManager {

    /**
     * Being volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile LogDatabaseManager instance;
    public SQLiteDatabase database;
    public b_2 store;

    public static LogDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (LogDatabaseManager.class) {
                if (instance == null) {
                    instance = new LogDatabaseManager();
                }
            }
        }
        return instance;
    }

    private LogDatabaseManager() {
    }

    public synchronized void init(Context context) {
        try {
            LogDatabaseHelper helper = new LogDatabaseHelper(context);
            // The first open creates the file and its table through onCreate. If opening throws,
            // c0_2.I() is called and database keeps its previous value, which is null before any
            // successful open.
            database = helper.getWritableDatabase();
        } catch (Throwable e) {
            c0_2.I();
        }
        store = new b_2();
    }
}
