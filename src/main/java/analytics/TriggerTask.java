/*
 * Abort flag, volatile so a set on one thread is seen by others.
 */
package analytics;

public class TriggerTask {
    public volatile boolean aborted;

    public void abort() {
        aborted = true;
    }
}
