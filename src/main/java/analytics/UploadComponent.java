/*
 * Base for upload parts: construction bumps the controller's component count and initialize bumps
 * its initialized count, so the controller can compare the two.
 */
package analytics;

public class UploadComponent extends HubComponent {
    public final UploadController controller;

    public UploadComponent(UploadController controller) {
        super(controller.hub);
        this.controller = controller;
        controller.componentCount++;
    }

    @Override
    public void initialize() {
        super.initialize();
        controller.initializedCount++;
    }
}
