/*
 * Service that accepts a request to sync state.
 */
package analytics;

public interface MeasurementService {
    void syncState(ServiceRequest request);
}
