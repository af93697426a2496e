/*
 * Runs one job from each area in a single Robolectric test and prints the outcome: a serial queue
 * drain, the invalidated table ids collected from an in-memory database, an upload controller
 * start on the hub's worker, and progress updates on the main looper. Each step builds its own
 * inputs, so the steps share no state.
 */
package app.dispatch;

import analytics.AnalyticsHub;
import analytics.UploadController;
import analytics.ConfigSource;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import channel.SerialQueue;
import core.PlaybackEngine;
import invalidation.DatabaseHost;
import invalidation.InvalidationMonitor;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import markers.InitToken;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import playerui.ProgressUpdater;

/** Plays the app's part for one kind of each part and prints what each run did. */
@RunWith(RobolectricTestRunner.class)
public class DispatchExample {
    @Test
    public void run() throws Exception {
        SerialQueue queue = new SerialQueue();
        queue.execute(() -> System.out.println("kind 17: the serial queue ran its task"));
        new TaskRunnable(queue, 17).run();

        // The monitor is initialized before the insert, and the insert flags tables 4 and 9 so
        // that kind 5 can collect those ids.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        InvalidationMonitor monitor = new InvalidationMonitor(new DatabaseHost(db));
        monitor.ensureInitialized();
        db.execSQL("INSERT INTO room_table_modification_log VALUES (4, 1), (9, 1)");
        System.out.println("kind 5: invalidated table ids " + new TaskRunnable(monitor, 5).collectInvalidatedIds());

        Application app = RuntimeEnvironment.getApplication();
        AnalyticsHub hub = new AnalyticsHub(app, app.getPackageName(), false);
        UploadController controller = new UploadController(hub, new ConfigSource(Map.of()));
        // Starts the controller the same way onWorker in AnalyticsJobsTest does: wrap it, enqueue
        // it on the hub's worker and wait up to ten seconds.
        FutureTask<Void> start = new FutureTask<>(new TaskRunnable(controller, new InitToken()), null);
        hub.taskQueue.enqueue(start);
        start.get(10, TimeUnit.SECONDS);
        System.out.println("kind 27: " + controller.initializedCount + " upload components initialized, first run at "
                + controller.uploadState.firstRunTime.get());

        // A one-element array lets the anonymous engine count state polls. It reports 3 for the
        // first two polls and 4 from the third onward.
        int[] ticks = {0};
        ProgressUpdater updater = new ProgressUpdater(new PlaybackEngine() {
            public Object currentItem() {
                return "song";
            }

            public int playbackState() {
                return ++ticks[0] < 3 ? 3 : 4;
            }

            public boolean isPlaying() {
                return true;
            }
        });
        new TaskRunnable(updater, 21).run();
        // Advances the main looper by two seconds so the updates that kind 21 reposts get to run,
        // and ticks then counts how many times the state was read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("kind 21: progress of " + updater.boundItem + " updated " + ticks[0] + " times");
    }
}
