/*
 * Gathers the upload components together with the hub services they share. Each component
 * registers itself from its constructor, bumping componentCount, and bumps initializedCount when
 * initialized. scheduleUpload reads the upload_delay flag for this package and sets a one-shot
 * alarm that far ahead.
 */
package analytics;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadController {
    public final AnalyticsHub hub;
    public final ConfigSource configSource;
    public final AtomicBoolean initialized = new AtomicBoolean();
    public UploadHelper uploadHelper;
    public EventStore store;
    public UploadState uploadState;
    public EventFilter eventFilter;
    public NetworkCheck networkCheck;
    public UploadPlanner planner;
    public UploadTrigger trigger;
    public int componentCount;
    public int initializedCount;

    public UploadController(AnalyticsHub hub, ConfigSource configSource) {
        this.hub = hub;
        this.configSource = configSource;
    }

    public TaskQueue worker() {
        return hub.taskQueue;
    }

    public AnalyticsSettings settings() {
        return hub.settings;
    }

    public DiagnosticLog log() {
        return hub.log;
    }

    public Object clock() {
        return hub.clock;
    }

    /**
     * Throws IllegalStateException when the component is null or has not been initialized.
     */
    public static void requireInitialized(HubComponent component) {
        AnalyticsHub.verifyComponent(component);
    }

    public void scheduleUpload() {
        // With no override the delay is the flag default, 60000, passed to schedule as
        // milliseconds.
        hub.uploadScheduler.schedule(settings().getLong(hub.context.getPackageName(), Flags.UPLOAD_DELAY));
    }
}
