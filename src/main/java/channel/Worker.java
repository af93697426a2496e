/*
 * Executor that only queues tasks; nothing runs until runPending, which runs them on the calling
 * thread in FIFO order, including tasks added while it runs.
 */
package channel;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class Worker implements Executor {
    public final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

    @Override
    public void execute(Runnable task) {
        queue.add(task);
    }

    public void runPending() {
        Runnable task;
        while ((task = queue.poll()) != null) {
            task.run();
        }
    }
}
