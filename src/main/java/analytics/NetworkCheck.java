/*
 * Upload component that registers with its controller; the int argument is not stored.
 */
package analytics;

public class NetworkCheck extends UploadComponent {
    public NetworkCheck(UploadController controller, int i) {
        super(controller);
    }
}
