/*
 * Accumulates engaged time between successive marks and holds an engagement timeout.
 */
package session;

import analytics.EngagementTimeout;

public class EngagementTracker {
    public final Object tracker;
    public final Object timeoutTask = new EngagementTimeout();
    public long lastMark;
    public long engagedMillis;

    public EngagementTracker(Object tracker) {
        this.tracker = tracker;
    }

    public void recordEngagement(long elapsedRealtime, boolean z, boolean z2) {
        // e.g. lastMark 1000 and a call at 1600 add 600; lastMark starts at 0, so the first call
        // adds its whole argument.
        engagedMillis += elapsedRealtime - lastMark;
        lastMark = elapsedRealtime;
    }
}
