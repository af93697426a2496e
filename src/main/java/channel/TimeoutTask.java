/*
 * Holds a handler with a single fire callback.
 */
package channel;

public final class TimeoutTask {
    public interface Handler {
        void fire();
    }

    public final Handler handler;

    public TimeoutTask(Handler handler) {
        this.handler = handler;
    }
}
