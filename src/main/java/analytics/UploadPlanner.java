/*
 * Upload component that only registers and initializes through its base class.
 */
package analytics;

public class UploadPlanner extends UploadComponent {
    public UploadPlanner(UploadController controller) {
        super(controller);
    }
}
