/*
 * Hub component with its own engagement tracker and a background flag that stays false until set.
 */
package analytics;

import session.EngagementTracker;

public class LifecycleTracker extends HubComponent {
    public final EngagementTracker engagementTracker = new EngagementTracker(this);
    public boolean inBackground;

    public LifecycleTracker(AnalyticsHub owner) {
        super(owner);
    }
}
