/*
 * Upload component that owns the app-private analytics SQLite database, creating its events and
 * trigger_uris tables on initialize and deleting events whose expiry time has passed.
 */
package analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class EventStore extends UploadComponent {
    private SQLiteDatabase database;

    public EventStore(UploadController controller) {
        super(controller);
    }

    @Override
    public void initialize() {
        // An existing database file is reused, and IF NOT EXISTS keeps a repeated initialize from
        // failing on tables already present.
        database = controller.hub.context.openOrCreateDatabase("analytics.db", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS events (name TEXT, expires_millis INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS trigger_uris (uri TEXT, timestamp_millis INTEGER)");
        // Marked initialized only after the tables exist, so a failed open leaves both this
        // component and the controller's initialized count unchanged.
        super.initialize();
    }

    public SQLiteDatabase database() {
        return database;
    }

    public boolean isStorageReady() {
        return database != null && database.isOpen();
    }

    public void purgeExpired() {
        // Compares each row against the current wall-clock time in milliseconds; initialize must
        // run first, since database is null until then.
        database.delete("events", "expires_millis < ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }
}
