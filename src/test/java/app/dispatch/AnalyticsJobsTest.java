/*
 * Robolectric tests that drive analytics jobs through TaskRunnable, either with a numeric kind or
 * with an InitToken, and then check the alarms, logs, flags and database rows those jobs leave.
 * Every test shares one hub built for the app's own package and a list that collects the service
 * requests a connected client syncs. Jobs that must run on the hub's worker go through onWorker,
 * which blocks until they finish. Because of that, the assertions that follow see their effects.
 * alarmDelay and logs read the results back from Robolectric's shadows.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsHub;
import analytics.BackgroundTransition;
import analytics.ConfigSource;
import analytics.DisconnectTask;
import analytics.EngagementTimeout;
import analytics.LifecycleTracker;
import analytics.MeasurementFacade;
import analytics.ServiceLink;
import analytics.ServiceRequest;
import analytics.TriggerTask;
import analytics.UploadController;
import analytics.UploadTrigger;
import android.app.AlarmManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import callbacks.ScheduleCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import markers.InitToken;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import session.EngagementTracker;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();
    private final AnalyticsHub hub = new AnalyticsHub(app, pkg, false);
    private final List<ServiceRequest> synced = new ArrayList<>();

    /**
     * Wraps the task in a FutureTask, queues it on the hub's task queue and blocks for up to ten
     * seconds. A failure inside the task surfaces as an ExecutionException, and a hang surfaces as
     * a TimeoutException.
     */
    private static void onWorker(AnalyticsHub hub, Runnable task) throws Exception {
        FutureTask<Void> done = new FutureTask<>(task, null);
        hub.taskQueue.enqueue(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /**
     * Milliseconds until the next alarm in the shadow AlarmManager: its trigger time on the
     * elapsed-realtime clock minus the current elapsed realtime.
     */
    private long alarmDelay() {
        return shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
    }

    /**
     * Messages logged under the Analytics tag, in the order they were logged.
     */
    private static List<String> logs() {
        return ShadowLog.getLogsForTag("Analytics").stream().map(item -> item.msg).toList();
    }

    @Test
    public void uploadIsScheduledWithTheConfiguredOrPlainDelay() {
        // An upload_delay of 30000 ms, keyed under this package, is expected to set the first
        // upload alarm.
        hub.settings.configSource = new ConfigSource(Map.of(pkg + "/upload_delay", "30000"));
        new TaskRunnable(new UploadTrigger(new UploadController(hub, null)), false).run();
        assertEquals(30000, alarmDelay());
        // Kind 29 reschedules, and the alarm is then expected at 60000 ms rather than the
        // configured 30000.
        new TaskRunnable(new ScheduleCallback(hub), 29).run();
        assertEquals(60000, alarmDelay());
    }

    @Test
    public void disconnectDropsTheService() throws Exception {
        // Connects the client to a service whose requests are added to synced.
        hub.serviceClient().onConnected(synced::add);
        // Kind 24 on a ServiceLink drops the service at once and logs the disconnect together with
        // the service's name.
        new TaskRunnable(new ServiceLink(hub.serviceClient()), 24).run();
        assertNull(hub.serviceClient().service);
        assertTrue(logs().contains("Disconnected from service, com.google.android.gms.measurement.AppMeasurementService"));
        hub.serviceClient().onConnected(synced::add);
        // Kind 25 wraps the same link in a DisconnectTask. The empty onWorker call lets the hub's
        // worker run before the service is checked.
        new TaskRunnable(new DisconnectTask(new ServiceLink(hub.serviceClient())), 25).run();
        onWorker(hub, () -> { });
        assertNull(hub.serviceClient().service);
    }

    /**
     * Builds a tracker and gives its engagement timeout a pending future that backgrounding should
     * clear. It then connects the service and runs kind 26 with 1500 and 42 on the worker. The
     * next test expects 1500 to become engagedMillis and 42 to be the logged timestamp.
     */
    private EngagementTracker backgrounded(AnalyticsHub hub) throws Exception {
        LifecycleTracker tracker = new LifecycleTracker(hub);
        EngagementTracker engagement = tracker.engagementTracker;
        ((EngagementTimeout) engagement.timeoutTask).pending = new FutureTask<>(() -> null);
        hub.serviceClient().onConnected(synced::add);
        onWorker(hub, new TaskRunnable(new BackgroundTransition(engagement, 1500, 42), 26));
        return engagement;
    }

    @Test
    public void goingToTheBackgroundStoresRecordsSyncsAndSchedules() throws Exception {
        // With sgtm_upload on, backgrounding is expected to sync a request and schedule an upload
        // alarm.
        hub.settings.configSource = new ConfigSource(Map.of("sgtm_upload", "true"));
        EngagementTracker engagement = backgrounded(hub);
        assertTrue(hub.persistedState.appBackgrounded.get());
        assertTrue(((LifecycleTracker) engagement.tracker).inBackground);
        assertEquals(1500, engagement.engagedMillis);
        assertNull(((EngagementTimeout) engagement.timeoutTask).pending);
        assertEquals(pkg, synced.get(0).packageName);
        // With no latency configured, the alarm is expected at 1000 ms.
        assertEquals(1000, alarmDelay());
        assertTrue(logs().contains("Application backgrounded at: timestamp_millis, 42"));
    }

    @Test
    public void backgroundRules() throws Exception {
        // A second hub for another package, with its third constructor flag set. The 3000 ms
        // latency is keyed under this app's package name, and the run is expected to use it.
        AnalyticsHub other = new AnalyticsHub(app, "other.app", true);
        other.settings.configSource = new ConfigSource(Map.of("sgtm_upload", "true", pkg + "/sgtm_upload_latency", "3000"));
        // Installs a service package with a set long version code into the shadow package manager,
        // as part of the state this scenario runs under.
        PackageInfo service = new PackageInfo();
        service.packageName = "com.google.android.gms";
        service.setLongVersionCode(242599);
        shadowOf(app.getPackageManager()).installPackage(service);
        EngagementTracker engagement = backgrounded(other);
        // Under these conditions engagement time stays 0 and no request is synced.
        assertEquals(0, engagement.engagedMillis);
        assertTrue(synced.isEmpty());
        assertEquals(3000, alarmDelay());
        // A second background transition on the same engagement throws IllegalStateException.
        assertThrows(IllegalStateException.class, new TaskRunnable(new BackgroundTransition(engagement, 0, 0), 26)::run);
    }

    @Test
    public void verifyRejectsMissingAndUninitializedComponents() {
        // Each check throws IllegalStateException: the first for a null component, the second for
        // a facade that was built but never initialized, and the third for a null value.
        assertThrows(IllegalStateException.class, () -> AnalyticsHub.verifyComponent(null));
        assertThrows(IllegalStateException.class, () -> AnalyticsHub.verifyFacade(new MeasurementFacade(hub)));
        assertThrows(IllegalStateException.class, () -> AnalyticsHub.verifyPresent(null));
    }

    @Test
    public void uploadControllerStartsOnceAndPurgesStaleRows() throws Exception {
        // An empty config, which starting the controller is expected to install on the hub.
        ConfigSource config = new ConfigSource(Map.of());
        UploadController controller = new UploadController(hub, config);
        // One InitToken start initializes all 5 components, sets the initialized flag, records a
        // first-run time and schedules an upload alarm 60000 ms out.
        onWorker(hub, new TaskRunnable(controller, new InitToken()));
        assertEquals(5, controller.componentCount);
        assertEquals(5, controller.initializedCount);
        assertTrue(controller.initialized.get());
        assertSame(config, hub.settings.configSource);
        assertNotEquals(0, controller.uploadState.firstRunTime.get());
        assertEquals(60000, alarmDelay());
        // Fixes firstRunTime at 7 so the second start can show that it keeps the value instead of
        // resetting it.
        controller.uploadState.firstRunTime.set(7);
        long now = System.currentTimeMillis();
        long day = 86400000L;
        SQLiteDatabase db = controller.store.database();
        // One event a day in the past and one a day ahead.
        db.execSQL("INSERT INTO events VALUES ('old', ?), ('new', ?)", new Object[] {now - day, now + day});
        // Trigger uris 15 days old, 1 day old and 15 days ahead. The second start keeps only the
        // day-old one, so both the stale row and the far-future row count as out of range, 2 rows
        // in all.
        db.execSQL("INSERT INTO trigger_uris VALUES ('stale', ?), ('fresh', ?), ('future', ?)", new Object[] {now - 15 * day, now - day, now + 15 * day});
        onWorker(hub, new TaskRunnable(controller, new InitToken()));
        // The day-old event is purged and the day-ahead one stays.
        assertEquals("new", DatabaseUtils.stringForQuery(db, "SELECT group_concat(name) FROM events", null));
        assertEquals("fresh", DatabaseUtils.stringForQuery(db, "SELECT group_concat(uri) FROM trigger_uris", null));
        assertEquals(7, controller.uploadState.firstRunTime.get());
        assertTrue(logs().contains("Deleted stale trigger uris. rowsDeleted, 2"));
    }

    @Test
    public void triggerRegistrationAbortsThePendingOneWhenEligible() throws Exception {
        // Kind 28 on the hub registers a trigger. Without the attribution permission it only logs
        // that the app is not eligible.
        onWorker(hub, new TaskRunnable(hub, 28));
        assertTrue(logs().contains("registerTrigger called but app not eligible"));
        shadowOf(app).grantPermissions("android.permission.ACCESS_ADSERVICES_ATTRIBUTION");
        TriggerTask old = new TriggerTask();
        // Seeds a pending trigger, so the next registration can show that it is aborted and
        // replaced.
        hub.facade.pendingTrigger = old;
        onWorker(hub, new TaskRunnable(hub, 28));
        assertTrue(old.aborted);
        // Polls up to 100 times at 20 ms each, about two seconds, for the pending trigger to
        // change before asserting.
        for (int i = 0; i < 100 && hub.facade.pendingTrigger == old; i++) {
            Thread.sleep(20);
        }
        assertNotEquals(old, hub.facade.pendingTrigger);
    }
}
