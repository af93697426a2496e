/*
 * Immutable record pairing an engagement tracker with an elapsed time and a timestamp, all fixed
 * at construction.
 */
package analytics;

import session.EngagementTracker;

public final class BackgroundTransition {
    public final EngagementTracker listener;
    public final long elapsedTime;
    public final long timestamp;

    public BackgroundTransition(EngagementTracker listener, long elapsedTime, long timestamp) {
        this.listener = listener;
        this.elapsedTime = elapsedTime;
        this.timestamp = timestamp;
    }
}
