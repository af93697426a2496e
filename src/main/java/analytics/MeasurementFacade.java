/*
 * Hub component holding the current trigger task, volatile so replacements are seen across
 * threads.
 */
package analytics;

public class MeasurementFacade extends HubComponent {
    public volatile TriggerTask pendingTrigger;

    public MeasurementFacade(AnalyticsHub owner) {
        super(owner);
    }
}
