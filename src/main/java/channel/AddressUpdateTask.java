/*
 * Holds the subchannel object it was created for.
 */
package channel;

public final class AddressUpdateTask {
    public final Object subchannel;

    public AddressUpdateTask(Object subchannel) {
        this.subchannel = subchannel;
    }
}
