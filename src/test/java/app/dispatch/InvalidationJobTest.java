/*
 * Robolectric tests of kind 5 on an InvalidationMonitor over an in-memory SQLite database. The
 * monitor reads the table ids flagged in room_table_modification_log, resets their flags and
 * clears pendingRefresh. The tests cover the full run, a run with no refresh pending, a run inside
 * an open transaction, a run on a closed database and a run on a write-ahead-logging file. flagged
 * builds the shared starting state, and flags counts the flags still set.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import invalidation.DatabaseHost;
import invalidation.InvalidationMonitor;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvalidationJobTest {
    private SQLiteDatabase db = SQLiteDatabase.create(null);
    private InvalidationMonitor monitor;

    /**
     * Logs tables 1 and 2 as flagged and table 3 as not, marks a refresh pending and returns kind
     * 5 for this monitor.
     */
    private TaskRunnable flagged() {
        monitor = new InvalidationMonitor(new DatabaseHost(db));
        monitor.ensureInitialized();
        db.execSQL("INSERT INTO room_table_modification_log VALUES (1, 1), (2, 1), (3, 0)");
        monitor.pendingRefresh.set(true);
        return new TaskRunnable(monitor, 5);
    }

    /**
     * Sum of the invalidated column, which is the number of rows still flagged.
     */
    private long flags() {
        return DatabaseUtils.longForQuery(db, "SELECT sum(invalidated) FROM room_table_modification_log", null);
    }

    @Test
    public void flaggedIdsComeBackAndAreReset() {
        TaskRunnable refresh = flagged();
        // Collecting returns ids 1 and 2 and clears every flag.
        assertEquals(Set.of(1, 2), refresh.collectInvalidatedIds());
        assertEquals(0, flags());
        db.execSQL("UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = 3");
        // A row flagged after the collection is cleared by a full run, which also drops
        // pendingRefresh.
        refresh.run();
        assertFalse(monitor.pendingRefresh.get());
        assertEquals(0, flags());
    }

    @Test
    public void nothingIsReadWithoutPendingRefreshOrInsideATransaction() {
        TaskRunnable refresh = flagged();
        monitor.pendingRefresh.set(false);
        // With no refresh pending, the run leaves both flags set.
        refresh.run();
        assertEquals(2, flags());
        monitor.pendingRefresh.set(true);
        db.beginTransaction();
        // Inside an open transaction the run clears pendingRefresh but reads and resets nothing.
        refresh.run();
        db.endTransaction();
        assertFalse(monitor.pendingRefresh.get());
        assertEquals(2, flags());
    }

    @Test
    public void closedDatabaseEndsTheRun() {
        // This monitor was never initialized and its database is closed before the run. The run
        // ends without clearing pendingRefresh.
        InvalidationMonitor closed = new InvalidationMonitor(new DatabaseHost(db));
        closed.pendingRefresh.set(true);
        db.close();
        new TaskRunnable(closed, 5).run();
        assertTrue(closed.pendingRefresh.get());
        // tryLock on the write lock succeeds, which shows the run released the close lock.
        assertTrue(closed.database.closeLock.writeLock().tryLock());
    }

    @Test
    public void writeAheadLoggingScansInsideATransaction() {
        // A file-backed database, because SQLite's write-ahead logging does not apply to in-memory
        // databases.
        db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("wal.db"), null);
        db.enableWriteAheadLogging();
        flagged().run();
        db.beginTransaction();
        assertEquals(0, flags());
        db.endTransaction();
        // The host records that the database uses write-ahead logging.
        assertTrue(monitor.database.writeAheadLogging);
    }
}
