/*
 * Holds channel state and a pending retry future; reconnect asks the core's load balancer for a
 * connection.
 */
package channel;

import java.util.concurrent.Future;

public class RetryScheduler {
    public final ChannelCore state;
    public Future<?> pendingTask;

    public RetryScheduler(ChannelCore state) {
        this.state = state;
    }

    public void reconnect() {
        state.loadBalancer.requestConnection();
    }
}
