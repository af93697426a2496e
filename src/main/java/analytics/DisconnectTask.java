/*
 * Holds a single link object, fixed at construction.
 */
package analytics;

public final class DisconnectTask {
    public final Object link;

    public DisconnectTask(Object link) {
        this.link = link;
    }
}
