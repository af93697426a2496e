/*
 * Holds the service client this link belongs to.
 */
package analytics;

public final class ServiceLink {
    public final ServiceClient client;

    public ServiceLink(ServiceClient client) {
        this.client = client;
    }
}
