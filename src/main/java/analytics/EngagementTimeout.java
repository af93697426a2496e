/*
 * An IdleTimer whose cancel just stops the timer.
 */
package analytics;

import timers.IdleTimer;

public class EngagementTimeout extends IdleTimer {
    public void cancel() {
        stop();
    }
}
