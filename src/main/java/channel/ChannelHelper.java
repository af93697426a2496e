/*
 * Holds the channel core it works with.
 */
package channel;

public final class ChannelHelper {
    public final ChannelCore core;

    public ChannelHelper(ChannelCore core) {
        this.core = core;
    }
}
