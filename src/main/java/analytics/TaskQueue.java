/*
 * Runs hub tasks in submission order on one daemon worker thread and records that thread so
 * checkOnWorkerThread can compare against it.
 */
package analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue extends HubComponent {
    volatile Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        // Set when the executor asks for a thread; as a daemon, the worker never keeps the process
        // alive.
        thread = new Thread(task, "Analytics worker");
        thread.setDaemon(true);
        return thread;
    });

    public TaskQueue(AnalyticsHub owner) {
        super(owner);
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
