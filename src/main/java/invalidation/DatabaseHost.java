/*
 * Holds an open SQLite database with a helper, a read-write lock and whether write-ahead logging
 * was on at construction; query runs raw SQL with no bind arguments.
 */
package invalidation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import dbsupport.OpenHelper;
import query.RawQuery;

public class DatabaseHost {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final OpenHelper openHelper;
    public final boolean writeAheadLogging;
    final SQLiteDatabase database;

    public DatabaseHost(SQLiteDatabase database) {
        this.database = database;
        openHelper = new OpenHelper(database);
        // Read once, so later changes to the setting are not reflected here.
        writeAheadLogging = database.isWriteAheadLoggingEnabled();
    }

    public Cursor query(RawQuery query) {
        // The caller owns the returned cursor and must close it.
        return database.rawQuery(query.sql, null);
    }
}
