/*
 * Immutable pair of the host package name and the configured app id, as built by buildRequest.
 */
package analytics;

public final class ServiceRequest {
    public final String packageName;
    public final String appId;

    public ServiceRequest(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }
}
