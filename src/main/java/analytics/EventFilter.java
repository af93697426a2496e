/*
 * Upload component that only registers with and initializes under its controller.
 */
package analytics;

public class EventFilter extends UploadComponent {
    public EventFilter(UploadController controller) {
        super(controller);
    }
}
