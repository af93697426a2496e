/*
 * Holds the controller object it was created with.
 */
package analytics;

public final class UploadTrigger {
    public final Object controller;

    public UploadTrigger(Object controller) {
        this.controller = controller;
    }
}
