/*
 * Forwards transaction calls to the wrapped SQLite database: begin, mark success, then end, where
 * ending without success rolls back.
 */
package dbsupport;

import android.database.sqlite.SQLiteDatabase;

public class WrappedDatabase {
    public final Object database;

    public WrappedDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        ((SQLiteDatabase) database).beginTransaction();
    }

    public void setTransactionSuccessful() {
        ((SQLiteDatabase) database).setTransactionSuccessful();
    }

    public void endTransaction() {
        ((SQLiteDatabase) database).endTransaction();
    }
}
