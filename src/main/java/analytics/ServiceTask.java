/*
 * Runnable that clears the client's service, so later runWhenConnected calls queue until
 * onConnected.
 */
package analytics;

public final class ServiceTask implements Runnable {
    public final ServiceClient client;

    public ServiceTask(ServiceClient client, int i) {
        this.client = client;
    }

    @Override
    public void run() {
        client.service = null;
    }
}
