/*
 * Builds one of each analytics component and wires every one back to this hub, so components reach
 * each other and the shared context through it. The constructor creates each of its six
 * HubComponent members and calls initialize at once, so each passes checkInitialized once
 * construction ends. The task queue comes first and the service client last. The static verify
 * helpers reject a component that was never created or never initialized, each with an
 * IllegalStateException.
 */
package analytics;

import android.content.Context;

import clock.DefaultClock;

public class AnalyticsHub {
    public final Context context;
    public final AnalyticsSettings settings;
    public final TaskQueue taskQueue;
    public final DiagnosticLog log;
    public final PersistedState persistedState;
    public final ServiceUtils utils;
    public final MeasurementFacade facade;
    public final UploadScheduler uploadScheduler;
    public final DefaultClock clock = new DefaultClock();
    private final ServiceClient serviceClient;

    public AnalyticsHub(Context context, String appId, boolean skipEngagement) {
        // Assigned before any component is built, because the PersistedState constructor reads
        // owner.context.
        this.context = context;
        settings = new AnalyticsSettings(appId, skipEngagement);
        taskQueue = new TaskQueue(this);
        taskQueue.initialize();
        log = new DiagnosticLog(this);
        log.initialize();
        persistedState = new PersistedState(this);
        persistedState.initialize();
        utils = new ServiceUtils(this);
        utils.initialize();
        facade = new MeasurementFacade(this);
        facade.initialize();
        serviceClient = new ServiceClient(this);
        serviceClient.initialize();
        uploadScheduler = new UploadScheduler(context);
    }

    public ServiceClient serviceClient() {
        return serviceClient;
    }

    public static void verifyComponent(HubComponent component) {
        // Checked first so a null component fails with "Component not created" rather than a
        // NullPointerException on the next line.
        verifyPresent(component);
        component.checkInitialized();
    }

    public static void verifyState(HubComponent component) {
        verifyComponent(component);
    }

    public static void verifyFacade(HubComponent component) {
        verifyComponent(component);
    }

    public static void verifyPresent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
