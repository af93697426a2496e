/*
 * Holds the upload controller it was built for.
 */
package analytics;

public final class UploadHelper {
    public final UploadController controller;

    public UploadHelper(UploadController controller) {
        this.controller = controller;
    }
}
