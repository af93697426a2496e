/*
 * Holds a single request payload, fixed at construction.
 */
package requests;

public final class PendingRequest {
    public final Object payload;

    public PendingRequest(Object payload) {
        this.payload = payload;
    }
}
