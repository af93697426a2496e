/*
 * Wraps one SQLite database and returns a new wrapper around it on each writableDatabase call.
 */
package dbsupport;

import android.database.sqlite.SQLiteDatabase;

public class OpenHelper {
    public final SQLiteDatabase database;

    public OpenHelper(SQLiteDatabase database) {
        this.database = database;
    }

    public WrappedDatabase writableDatabase() {
        return new WrappedDatabase(database);
    }
}
