/*
 * Pairs an owner object with a previous long value, both fixed at construction.
 */
package callbacks;

public final class BackoffBump {
    public final Object owner;
    public final long previousValue;

    public BackoffBump(Object owner, long previousValue) {
        this.owner = owner;
        this.previousValue = previousValue;
    }
}
