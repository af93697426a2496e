/*
 * Holds a single listener object.
 */
package channel;

public final class ListenerRef {
    public final Object listener;

    public ListenerRef(Object listener) {
        this.listener = listener;
    }
}
