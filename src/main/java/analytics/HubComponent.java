/*
 * Base for hub parts: it records whether initialize has run so checkInitialized can reject early
 * use, and checkOnWorkerThread confirms the caller is the task queue's worker.
 */
package analytics;

public class HubComponent {
    public final Object owner;
    private boolean initialized;

    public HubComponent(AnalyticsHub owner) {
        this.owner = owner;
    }

    public void initialize() {
        initialized = true;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized: " + getClass().getSimpleName());
        }
    }

    public void checkOnWorkerThread() {
        // The worker thread is created on the first enqueue, so before then this check fails on
        // every thread.
        if (Thread.currentThread() != ((AnalyticsHub) owner).taskQueue.thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
