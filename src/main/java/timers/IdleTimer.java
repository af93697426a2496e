/*
 * Keeps one pending future, and on stop cancels it without interrupting a running task, then
 * forgets it.
 */
package timers;

import java.util.concurrent.Future;

public class IdleTimer {
    public Future<?> pending;

    public void stop() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }
}
