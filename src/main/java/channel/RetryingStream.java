/*
 * Stream that commits to the first attempt number it is given; commit is synchronized, so e.g.
 * commit(2) then commit(3) keeps 2.
 */
package channel;

public class RetryingStream {
    public final StreamCallbacks callbacks;
    public boolean cancelled;
    public int committedAttempt = -1;

    public RetryingStream(StreamCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public synchronized void commit(int attempt) {
        if (committedAttempt == -1) {
            committedAttempt = attempt;
        }
    }
}
