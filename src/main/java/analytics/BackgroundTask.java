/*
 * Runnable that replaces the facade's pending trigger with a new, not-aborted TriggerTask each
 * time it runs.
 */
package analytics;

public final class BackgroundTask implements Runnable {
    public final MeasurementFacade facade;

    public BackgroundTask(MeasurementFacade facade, int i) {
        this.facade = facade;
    }

    @Override
    public void run() {
        facade.pendingTrigger = new TriggerTask();
    }
}
