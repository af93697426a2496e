/*
 * Holds the listener to be told of readiness.
 */
package channel;

public final class ReadyNotifier {
    public final Object listener;

    public ReadyNotifier(Object listener) {
        this.listener = listener;
    }
}
