/*
 * Holds the stream object it listens for.
 */
package channel;

public final class AttemptListener {
    public final Object stream;

    public AttemptListener(Object stream) {
        this.stream = stream;
    }
}
