/*
 * Tracks the connection to the measurement service and holds back work until one exists.
 * runWhenConnected runs a task at once when a service is set and otherwise queues it. onConnected
 * stores the service and runs the queue in order. A disconnect clears the service, so later tasks
 * queue again.
 */
package analytics;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class ServiceClient extends HubComponent {
    public MeasurementService service;
    private final List<Runnable> waiting = new ArrayList<>();

    public ServiceClient(AnalyticsHub owner) {
        super(owner);
    }

    public boolean isRemoteService() {
        // getServiceVersion returns 0 when the fixed package is absent, so only an installed
        // package counts as remote.
        return ((AnalyticsHub) owner).utils.getServiceVersion() > 0;
    }

    public ServiceRequest buildRequest(boolean z) {
        AnalyticsHub hub = (AnalyticsHub) owner;
        return new ServiceRequest(hub.context.getPackageName(), hub.settings.appId);
    }

    public void runWhenConnected(Runnable task) {
        if (service != null) {
            task.run();
        } else {
            waiting.add(task);
        }
    }

    public void onConnected(MeasurementService service) {
        this.service = service;
        for (Runnable task : waiting) {
            task.run();
        }
        // Cleared after the loop rather than during it, since removing from the list while
        // iterating would throw ConcurrentModificationException.
        waiting.clear();
    }

    public static void handleDisconnect(ServiceClient client, ComponentName name) {
        client.service = null;
        ((AnalyticsHub) client.owner).log.infoChannel.messageWithArg(name.getClassName(), "Disconnected from service");
    }
}
