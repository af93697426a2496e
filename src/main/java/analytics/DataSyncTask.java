/*
 * Runnable that sends its stored request to whatever service the client holds when it runs, so it
 * must run only while service is set.
 */
package analytics;

public final class DataSyncTask implements Runnable {
    public final ServiceClient client;
    public final ServiceRequest request;

    public DataSyncTask(ServiceClient client, ServiceRequest request, int i) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        client.service.syncState(request);
    }
}
