/*
 * Holds the channel object that an idle-timeout callback acts on.
 */
package timers;

public final class IdleCallback {
    public final Object channel;

    public IdleCallback(Object channel) {
        this.channel = channel;
    }
}
