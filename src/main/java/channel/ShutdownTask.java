/*
 * Runnable that shuts the subchannel down with its stored status; since shutdown keeps the first
 * status, a late run changes nothing.
 */
package channel;

import rpc.CallStatus;

public final class ShutdownTask implements Runnable {
    public final ManagedSubchannel subchannel;
    public final CallStatus status;

    public ShutdownTask(ManagedSubchannel subchannel, CallStatus status, int i) {
        this.subchannel = subchannel;
        this.status = status;
    }

    @Override
    public void run() {
        subchannel.shutdown(status);
    }
}
