/*
 * Keeps observers in an insertion-ordered map and sets up a temporary change-log table on first
 * use; ensureInitialized returns false while the database is closed, otherwise it creates the
 * table and reset statement once and returns true.
 */
package invalidation;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import collections.EntryMap;

public class InvalidationMonitor {
    public final DatabaseHost database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean();
    public final EntryMap<Object, ObserverEntry> observers = new EntryMap<>();
    public SQLiteStatement resetStatement;

    public InvalidationMonitor(DatabaseHost database) {
        this.database = database;
    }

    public boolean ensureInitialized() {
        SQLiteDatabase db = database.database;
        if (!db.isOpen()) {
            return false;
        }
        // The compiled statement doubles as the setup marker, so setup runs once per monitor.
        if (resetStatement == null) {
            // A TEMP table lasts only for this connection, and IF NOT EXISTS keeps a repeat from
            // failing.
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            // When executed, clears every set invalidated flag in one statement.
            resetStatement = db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
        }
        return true;
    }
}
