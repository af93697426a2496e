/*
 * Holds the managed subchannel it wraps.
 */
package channel;

public final class SubchannelHolder {
    public final ManagedSubchannel subchannel;

    public SubchannelHolder(ManagedSubchannel subchannel) {
        this.subchannel = subchannel;
    }
}
